package com.alipay.android.app.sdk;

import com.alipay.android.app.widget.DialogBuilder;
import com.alipay.android.app.lib.ResourceMap;

final class ShowRetryDialogTask implements Runnable {
	final PayController owner;
	private final String message;
	private final boolean openWapPay;

	ShowRetryDialogTask(PayController paramPayController, String paramString,
			boolean paramBoolean) {
		this.owner = paramPayController;
		this.message = paramString;
		this.openWapPay = paramBoolean;
	}

	@Override
	public final void run() {
		DialogBuilder localDialogBuilder = new DialogBuilder(this.owner.context);
		localDialogBuilder.setTitle(ResourceMap.getString_confirm_title());
		localDialogBuilder.setMessage(this.message);
		localDialogBuilder.setNegativeButton(ResourceMap.getString_cancel(),
				new RetryCancelListener(this, this.openWapPay));
		localDialogBuilder.setPositiveButton(ResourceMap.getString_ensure(),
				new RetryConfirmListener(this));
		localDialogBuilder.create();
	}
}
