/*
 * Intercepts the pay page's JavaScript alert, confirm and prompt calls and builds a DialogBuilder
 * dialog for each one. Every dialog shows the page's message under the same title, with ensure and
 * cancel buttons. Each button gets its own listener class, which holds the pending result.
 */
package com.alipay.android.app.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.app.lib.ResourceMap;
import com.alipay.android.app.widget.DialogBuilder;

/**
 * The pay page's alert, confirm and prompt boxes as the client's own dialogs.
 */
final class WebChromeHandler extends WebChromeClient {
	final WapPayActivity activity;

	WebChromeHandler(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		DialogBuilder builder = new DialogBuilder(this.activity);
		// Title and button labels are passed as ResourceMap IDs rather than strings.
		builder.setTitle(ResourceMap.getString_confirm_title());
		builder.setMessage(message);
		builder.setPositiveButton(ResourceMap.getString_ensure(), new JsAlertOkListener(this, result));
		builder.setNegativeButton(ResourceMap.getString_cancel(), new JsAlertCancelListener(this, result));
		builder.create();
		// Returning true tells WebView that the call is handled here. The page's script then stays
		// blocked until one of the listeners answers result.
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		DialogBuilder builder = new DialogBuilder(this.activity);
		builder.setTitle(ResourceMap.getString_confirm_title());
		builder.setMessage(message);
		builder.setPositiveButton(ResourceMap.getString_ensure(), new JsConfirmOkListener(this, result));
		builder.setNegativeButton(ResourceMap.getString_cancel(), new JsConfirmCancelListener(this, result));
		builder.create();
		// As with the alert, true means WebView shows no dialog of its own for the confirm.
		return true;
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		// The prompt gets a JsPromptResult, which unlike JsResult can carry a text answer back to
		// the page.
		DialogBuilder builder = new DialogBuilder(this.activity);
		builder.setTitle(ResourceMap.getString_confirm_title());
		builder.setMessage(message);
		builder.setPositiveButton(ResourceMap.getString_ensure(), new JsPromptOkListener(this, result));
		builder.setNegativeButton(ResourceMap.getString_cancel(), new JsPromptCancelListener(this, result));
		builder.create();
		return true;
	}
}
