package com.alipay.android.app.sdk;

import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * "local_obj" on the pay page: the page reports the payment's result code, which ends the page.
 * A page of any other origin than the pay site's is not heard.
 */
final class JsBridge {
	final WapPayActivity activity;

	JsBridge(WapPayActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public final void payResult(int code) {
		Uri page = Uri.parse(String.valueOf(this.activity.pageUrl));
		Uri site = Uri.parse(PayController.WAP_PAY_URL);
		if (!site.getScheme().equals(page.getScheme())
				|| !site.getEncodedAuthority().equals(page.getEncodedAuthority())) {
			return;
		}
		PayResult payResult = PayResult.fromCode(code);
		PayResultHolder.result = PayResultHolder.build(payResult.getResultCode(),
				payResult.getResultMessage(), "");
		this.activity.finish();
	}
}
