package com.alipay.android.app.sdk;

import android.content.DialogInterface;

final class DownloadFailCancelListener implements
		DialogInterface.OnClickListener {
	final DownloadFailTask owner;

	DownloadFailCancelListener(DownloadFailTask paramDownloadFailTask) {
		this.owner = paramDownloadFailTask;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		synchronized (PayController.lock) {
			PayResult localPayResult = PayResult.fromCode(6001);
			PayResultHolder.result = PayResultHolder.build(localPayResult.getResultCode(),
					localPayResult.getResultMessage(), "");
				try {
					PayController.lock.notify();
				} catch (Exception localException) {
				}
		}
	}
}
