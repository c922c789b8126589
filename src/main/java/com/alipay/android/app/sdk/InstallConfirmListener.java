package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.alipay.android.app.util.PayUtils;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	final ShowInstallConfirmTask owner;
	private final String apkPath;

	InstallConfirmListener(ShowInstallConfirmTask paramShowInstallConfirmTask,
			String paramString) {
		this.owner = paramShowInstallConfirmTask;
		this.apkPath = paramString;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		PayUtils.installApk(this.owner.owner.context, this.apkPath);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		localIntentFilter.addDataScheme("package");
		this.owner.owner.context
				.registerReceiver(this.owner.owner.packageAddedReceiver,
						localIntentFilter);
		PayController.waitForPackageAdded(this.owner.owner);
	}

}
