/*
 * Wraps one ProgressDialog for an activity. Show and dismiss are posted with runOnUiThread, so
 * callers on any thread can use them, while isShowing reads the current dialog directly.
 */
package com.alipay.android.app.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alipay.android.app.lib.ResourceMap;

public final class ProgressHelper {
	Activity activity;
	ProgressDialog progressDialog;

	public ProgressHelper(Activity activity) {
		this.activity = activity;
	}

	public final void dismissProgress() {
		this.activity.runOnUiThread(new DismissProgressTask(this));
	}

	public final boolean isShowing() {
		// False while no dialog has been created yet.
		return this.progressDialog != null && this.progressDialog.isShowing();
	}

	public final void showProgress() {
		// The text is resolved on the calling thread; only the dialog work moves to the UI thread.
		CharSequence message = this.activity.getText(ResourceMap.getString_processing());
		this.activity.runOnUiThread(new ShowProgressTask(this, message));
	}
}
