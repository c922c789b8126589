/*
 * Handles the cancel button of the download-failure dialog by storing the result built from code
 * 6001 and waking the thread that waits on PayController.lock.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;

final class DownloadFailCancelListener implements
		DialogInterface.OnClickListener {
	final DownloadFailTask owner;

	DownloadFailCancelListener(DownloadFailTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The result is written before notify, inside the same lock, so the woken thread reads the
		// new PayResultHolder.result.
		synchronized (PayController.lock) {
			PayResult payResult = PayResult.fromCode(6001);
			PayResultHolder.result = PayResultHolder.build(payResult.getResultCode(),
					payResult.getResultMessage(), "");
				try {
					PayController.lock.notify();
				} catch (Exception e) {
				}
		}
	}
}
