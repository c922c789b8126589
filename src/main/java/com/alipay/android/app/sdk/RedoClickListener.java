/*
 * Redo button of the download-failure dialog. It pays through the installed app when the
 * controller's package is present, and otherwise opens WapPayActivity with the controller's url
 * and timeout.
 */
package com.alipay.android.app.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.util.PayUtils;

final class RedoClickListener implements DialogInterface.OnClickListener {
	final DownloadFailTask owner;

	RedoClickListener(DownloadFailTask task) {
		this.owner = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Checked at click time, so an install that finished after the dialog appeared is picked
		// up.
		if (!PayUtils.isPackageInstalled(this.owner.owner.packageName)) {
			Intent intent = new Intent(this.owner.owner.context,
					WapPayActivity.class);
			Bundle extras = new Bundle();
			// These are the same extras WapPayActivity.onCreate reads.
			extras.putString("url", this.owner.owner.url);
			extras.putInt("timeout", this.owner.owner.timeout);
			intent.putExtras(extras);
			this.owner.owner.context.startActivity(intent);
		} else {
			PayController.payWithInstalledApp(this.owner.owner);
		}
	}
}
