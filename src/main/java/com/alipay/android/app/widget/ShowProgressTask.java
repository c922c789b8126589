/*
 * Runs on the UI thread to show progress with the given message. A dialog that is already showing
 * just gets the new text; otherwise a new non-cancelable dialog replaces the helper's current one.
 */
package com.alipay.android.app.widget;

import android.app.ProgressDialog;

final class ShowProgressTask implements Runnable {
	final ProgressHelper helper;
	private final CharSequence message;

	ShowProgressTask(ProgressHelper helper, CharSequence message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.helper.progressDialog != null
				&& this.helper.progressDialog.isShowing())
			this.helper.progressDialog.setMessage(this.message);
		else {
			this.helper.dismissProgress();
			this.helper.progressDialog = new ProgressDialog(this.helper.activity);
			// Not cancelable, so the back key cannot close it and only dismissProgress can.
			this.helper.progressDialog.setCancelable(false);
			this.helper.progressDialog.setMessage(this.message);
			this.helper.progressDialog.show();
		}
	}
}
