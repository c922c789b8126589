/*
 * OK button for a page's JavaScript prompt dialog; it confirms the JsPromptResult without passing
 * any entered text.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptOkListener implements DialogInterface.OnClickListener {
	
	private final JsPromptResult result;

	final WebChromeHandler owner;

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Each result must be answered once, or the page's script stays blocked.
		result.confirm();
	}

	JsPromptOkListener(WebChromeHandler onchromeclient,
			JsPromptResult jspromptresult) {
		owner = onchromeclient;
		result = jspromptresult;
	}
}
