/*
 * Runnable that shows the install confirmation with a caller-supplied message. Confirm installs
 * apkPath through InstallConfirmListener. Cancel goes to InstallCancelListener, which, depending
 * on openWapPay, either opens web payment or ends with result code 6001.
 */
package com.alipay.android.app.sdk;

import com.alipay.android.app.widget.DialogBuilder;
import com.alipay.android.app.lib.ResourceMap;

final class ShowInstallConfirmTask implements Runnable {
	final PayController owner;
	private final String message;
	private final boolean openWapPay;
	private final String apkPath;

	ShowInstallConfirmTask(PayController controller,
			String message, boolean openWapPay, String apkPath) {
		this.owner = controller;
		this.message = message;
		this.openWapPay = openWapPay;
		this.apkPath = apkPath;
	}

	@Override
	public final void run() {
		DialogBuilder builder = new DialogBuilder(this.owner.context);
		builder.setTitle(ResourceMap.getString_confirm_title());
		builder.setMessage(this.message);
		builder.setNegativeButton(ResourceMap.getString_cancel(),
				new InstallCancelListener(this, this.openWapPay));
		builder.setPositiveButton(ResourceMap.getString_ensure(),
				new InstallConfirmListener(this, this.apkPath));
		// create() shows the dialog itself, so run() must be called where showing a dialog is
		// allowed, normally the UI thread.
		builder.create();
	}
}
