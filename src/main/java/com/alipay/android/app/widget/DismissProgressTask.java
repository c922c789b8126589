/*
 * Dismisses the helper's progress dialog if it is showing, and clears the reference either way, so
 * a second run finds null and does nothing.
 */
package com.alipay.android.app.widget;

final class DismissProgressTask implements Runnable {
	final ProgressHelper helper;

	DismissProgressTask(ProgressHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		if (this.helper.progressDialog != null && this.helper.progressDialog.isShowing()) {
			this.helper.progressDialog.dismiss();
		}
		this.helper.progressDialog = null;
	}
}
