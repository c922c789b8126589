package com.alipay.android.app.sdk;

import android.content.DialogInterface;

final class RetryConfirmListener implements DialogInterface.OnClickListener {
	final ShowRetryDialogTask owner;

	RetryConfirmListener(ShowRetryDialogTask paramShowRetryDialogTask) {
		this.owner = paramShowRetryDialogTask;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		PayController.payWithInstalledApp(this.owner.owner);
	}
}
