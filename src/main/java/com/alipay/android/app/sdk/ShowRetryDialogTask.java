/*
 * Runnable that shows a retry prompt with a caller-supplied message. Confirm goes to
 * RetryConfirmListener, and cancel goes to RetryCancelListener, which is handed openWapPay.
 */
package com.alipay.android.app.sdk;

import com.alipay.android.app.widget.DialogBuilder;
import com.alipay.android.app.lib.ResourceMap;

final class ShowRetryDialogTask implements Runnable {
	final PayController owner;
	private final String message;
	private final boolean openWapPay;

	ShowRetryDialogTask(PayController controller, String message,
			boolean openWapPay) {
		this.owner = controller;
		this.message = message;
		this.openWapPay = openWapPay;
	}

	@Override
	public final void run() {
		DialogBuilder builder = new DialogBuilder(this.owner.context);
		builder.setTitle(ResourceMap.getString_confirm_title());
		builder.setMessage(this.message);
		builder.setNegativeButton(ResourceMap.getString_cancel(),
				new RetryCancelListener(this, this.openWapPay));
		builder.setPositiveButton(ResourceMap.getString_ensure(),
				new RetryConfirmListener(this));
		// create() shows the dialog itself, so run() must be called where showing a dialog is
		// allowed, normally the UI thread.
		builder.create();
	}
}
