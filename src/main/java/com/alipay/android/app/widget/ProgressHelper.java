package com.alipay.android.app.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alipay.android.app.lib.ResourceMap;

public final class ProgressHelper {
	Activity activity;
	ProgressDialog progressDialog;

	public ProgressHelper(Activity paramActivity) {
		this.activity = paramActivity;
	}

	public final void dismissProgress() {
		DismissProgressTask localDismissProgressTask = new DismissProgressTask(
				this);
		this.activity.runOnUiThread(localDismissProgressTask);
	}

	public final boolean isShowing() {
		return this.progressDialog != null && this.progressDialog.isShowing();
	}

	public final void showProgress() {
		int i = ResourceMap.getString_processing();
		CharSequence localCharSequence = this.activity.getText(i);
		ShowProgressTask localShowProgressTask = new ShowProgressTask(this,
				localCharSequence);
		this.activity.runOnUiThread(localShowProgressTask);
	}
}
