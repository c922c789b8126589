/*
 * Reloads the pay page from the refresh button and disables the button first. TimeoutTask or a
 * load error turns it back on.
 */
package com.alipay.android.app.sdk;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final WapPayActivity activity;

	RefreshClickListener(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.refreshButton.setEnabled(false);
		this.activity.webView.reload();
	}
}
