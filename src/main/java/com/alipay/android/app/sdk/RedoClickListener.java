package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.util.PayUtils;

final class RedoClickListener implements DialogInterface.OnClickListener {
	final DownloadFailTask owner;

	RedoClickListener(DownloadFailTask paramDownloadFailTask) {
		this.owner = paramDownloadFailTask;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (!PayUtils.isPackageInstalled(this.owner.owner.packageName)) {
			Intent localIntent = new Intent(this.owner.owner.context,
					WapPayActivity.class);
			Bundle localBundle = new Bundle();
			localBundle.putString("url", this.owner.owner.url);
			localBundle.putInt("timeout", this.owner.owner.timeout);
			localIntent.putExtras(localBundle);
			this.owner.owner.context.startActivity(localIntent);
		} else {
			PayController.payWithInstalledApp(this.owner.owner);
		}
	}
}
