/*
 * OK button for a page's JavaScript alert; it confirms the pending JsResult so the WebView resumes
 * the calling script.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {

	private final JsResult result;

	final WebChromeHandler owner;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Each JsResult must be answered once, or the page's script stays blocked.
		result.confirm();
	}

	JsAlertOkListener(WebChromeHandler onchromeclient, JsResult jsresult) {
		owner = onchromeclient;
		result = jsresult;
	}
}
