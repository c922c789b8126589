package com.alipay.android.app.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageAddedReceiver extends BroadcastReceiver {
	final PayController owner;

	PackageAddedReceiver(PayController paramPayController) {
		this.owner = paramPayController;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if ((paramIntent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_ADDED"))
				&& ("package:" + this.owner.packageName).equals(paramIntent.getDataString())
				&& (this.owner.installDialog != null)) {
			this.owner.handler.post(new UnregisterReceiverTask(this));
		}
	}
}
