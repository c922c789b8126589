/*
 * Handles the cancel button of the install prompt. With openWapPay set, it falls back to paying in
 * WapPayActivity; otherwise it stores the result for code 6001 and wakes the thread waiting on
 * PayController.lock.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class InstallCancelListener implements DialogInterface.OnClickListener {
	final ShowInstallConfirmTask owner;
	private final boolean openWapPay;

	InstallCancelListener(ShowInstallConfirmTask task,
			boolean openWapPay) {
		this.owner = task;
		this.openWapPay = openWapPay;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.openWapPay) {
			Intent intent = new Intent(this.owner.owner.context,
					WapPayActivity.class);
			Bundle extras = new Bundle();
			// These are the keys WapPayActivity.onCreate reads, and it uses 15 when "timeout" is
			// absent.
			extras.putString("url", this.owner.owner.url);
			extras.putInt("timeout", this.owner.owner.timeout);
			intent.putExtras(extras);
			this.owner.owner.context.startActivity(intent);
		} else {
			// The result is set before notify, under the same lock, so the woken thread sees it.
			synchronized (PayController.lock) {
				PayResult payResult = PayResult.fromCode(6001);
				PayResultHolder.result = PayResultHolder.build(
						payResult.getResultCode(),
						payResult.getResultMessage(), "");
				try {
					PayController.lock.notify();
				} catch (Exception e) {
				}
			}
		}
	}

}
