/*
 * Follows each pay-page load. It records the URL that JsBridge later checks against the pay site,
 * then shows progress and arms timeoutTask. A finished load or an error cancels that task and
 * removes the progress.
 */
package com.alipay.android.app.sdk;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress while a page of the pay site loads, for at most the activity's timeout.
 */
final class WebViewHandler extends WebViewClient {
	final WapPayActivity activity;

	WebViewHandler(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.pageUrl = url;
		WapPayActivity.showProgress(this.activity);
		// timeout is in seconds, so a timeout of 15 fires the task after 15000 ms unless it is
		// removed first.
		this.activity.handler.postDelayed(this.activity.timeoutTask, this.activity.timeout * 1000L);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		this.activity.handler.removeCallbacks(this.activity.timeoutTask);
		WapPayActivity.dismissProgress(this.activity);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.activity.handler.removeCallbacks(this.activity.timeoutTask);
		WapPayActivity.dismissProgress(this.activity);
		// Only an error turns refresh back on here; a normal finish leaves the button as it was.
		this.activity.refreshButton.setEnabled(true);
	}
}
