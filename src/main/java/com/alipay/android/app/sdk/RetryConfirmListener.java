/*
 * The retry dialog's positive button hands the order to the installed Alipay app again, through
 * the PayController behind owner.owner.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;

final class RetryConfirmListener implements DialogInterface.OnClickListener {
	final ShowRetryDialogTask owner;

	RetryConfirmListener(ShowRetryDialogTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PayController.payWithInstalledApp(this.owner.owner);
	}
}
