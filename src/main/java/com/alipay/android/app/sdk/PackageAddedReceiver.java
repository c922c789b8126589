/*
 * Watches package-added broadcasts. When the controller's own package appears while the install
 * dialog exists, it posts UnregisterReceiverTask to the controller's handler.
 */
package com.alipay.android.app.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageAddedReceiver extends BroadcastReceiver {
	final PayController owner;

	PackageAddedReceiver(PayController controller) {
		this.owner = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The data string is "package:" plus the name, so "package:com.example.pay" matches
		// packageName "com.example.pay"; other installs are ignored.
		if ((intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_ADDED"))
				&& ("package:" + this.owner.packageName).equals(intent.getDataString())
				&& (this.owner.installDialog != null)) {
			// Posting moves the dismissing and unregistering onto the handler's thread instead of
			// running them inside onReceive.
			this.owner.handler.post(new UnregisterReceiverTask(this));
		}
	}
}
