package com.alipay.android.app.sdk;

import android.webkit.JavascriptInterface;

/**
 * "local_obj" on the pay page: the page reports the payment's result code, which ends the page.
 */
final class JsBridge {
	final WapPayActivity activity;

	JsBridge(WapPayActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public final void payResult(int code) {
		PayResult payResult = PayResult.fromCode(code);
		PayResultHolder.result = PayResultHolder.build(payResult.getResultCode(),
				payResult.getResultMessage(), "");
		this.activity.finish();
	}
}
