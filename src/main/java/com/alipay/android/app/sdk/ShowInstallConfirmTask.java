package com.alipay.android.app.sdk;

import com.alipay.android.app.widget.DialogBuilder;
import com.alipay.android.app.lib.ResourceMap;

final class ShowInstallConfirmTask implements Runnable {
	final PayController owner;
	private final String message;
	private final boolean openWapPay;
	private final String apkPath;

	ShowInstallConfirmTask(PayController paramPayController,
			String paramString1, boolean paramBoolean, String paramString2) {
		this.owner = paramPayController;
		this.message = paramString1;
		this.openWapPay = paramBoolean;
		this.apkPath = paramString2;
	}

	@Override
	public final void run() {
		DialogBuilder localDialogBuilder = new DialogBuilder(this.owner.context);
		localDialogBuilder.setTitle(ResourceMap.getString_confirm_title());
		localDialogBuilder.setMessage(this.message);
		localDialogBuilder.setNegativeButton(ResourceMap.getString_cancel(),
				new InstallCancelListener(this, this.openWapPay));
		localDialogBuilder.setPositiveButton(ResourceMap.getString_ensure(),
				new InstallConfirmListener(this, this.apkPath));
		localDialogBuilder.create();
	}
}
