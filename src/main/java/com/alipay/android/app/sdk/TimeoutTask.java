package com.alipay.android.app.sdk;

/**
 * The pay page did not load in time: the progress goes and the refresh button lets the user
 * load it again.
 */
final class TimeoutTask implements Runnable {
	final WapPayActivity activity;

	TimeoutTask(WapPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WapPayActivity.dismissProgress(this.activity);
		this.activity.refreshButton.setEnabled(true);
	}
}
