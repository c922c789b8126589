/*
 * Starts installing the downloaded APK, then listens for package-added broadcasts and hands
 * control to PayController.waitForPackageAdded.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.alipay.android.app.util.PayUtils;

final class InstallConfirmListener implements DialogInterface.OnClickListener {
	final ShowInstallConfirmTask owner;
	private final String apkPath;

	InstallConfirmListener(ShowInstallConfirmTask task,
			String apkPath) {
		this.owner = task;
		this.apkPath = apkPath;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PayUtils.installApk(this.owner.owner.context, this.apkPath);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		// Registered before waitForPackageAdded is called; UnregisterReceiverTask unregisters it
		// once the expected package arrives.
		this.owner.owner.context
				.registerReceiver(this.owner.owner.packageAddedReceiver,
						filter);
		PayController.waitForPackageAdded(this.owner.owner);
	}

}
