package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class RetryCancelListener implements DialogInterface.OnClickListener {
	final ShowRetryDialogTask owner;
	private final boolean openWapPay;

	RetryCancelListener(ShowRetryDialogTask paramShowRetryDialogTask,
			boolean paramBoolean) {
		this.owner = paramShowRetryDialogTask;
		this.openWapPay = paramBoolean;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (this.openWapPay) {
			Intent localIntent = new Intent(this.owner.owner.context,
					WapPayActivity.class);
			Bundle localBundle = new Bundle();
			localBundle.putString("url", this.owner.owner.url);
			localBundle.putInt("timeout", this.owner.owner.timeout);
			localIntent.putExtras(localBundle);
			this.owner.owner.context.startActivity(localIntent);
		} else {
			synchronized (PayController.lock) {
				PayResult localPayResult = PayResult.fromCode(6001);
				PayResultHolder.result = PayResultHolder.build(
						localPayResult.getResultCode(),
						localPayResult.getResultMessage(), "");
				try {
					PayController.lock.notify();
				} catch (Exception localException) {
				}
			}
		}
	}
}
