/*
 * OK button for a page's JavaScript confirm dialog; confirming makes the script's confirm call
 * return true.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {

	final WebChromeHandler owner;

	private final JsResult result;

	JsConfirmOkListener(WebChromeHandler owner, JsResult jsresult) {
		this.owner = owner;
		result = jsresult;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Each JsResult must be answered once, or the page's script stays blocked.
		result.confirm();
	}
}
