/*
 * Runnable that builds the download-failure dialog on the controller's context. Cancel ends the
 * payment through DownloadFailCancelListener, and redo goes to RedoClickListener.
 */
package com.alipay.android.app.sdk;

import com.alipay.android.app.widget.DialogBuilder;
import com.alipay.android.app.lib.ResourceMap;

final class DownloadFailTask implements Runnable {
	final PayController owner;

	DownloadFailTask(PayController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
		DialogBuilder builder = new DialogBuilder(this.owner.context);
		builder.setTitle(ResourceMap.getString_confirm_title());
		builder.setMessage(ResourceMap.getString_download_fail());
		builder.setNegativeButton(ResourceMap.getString_cancel(),
				new DownloadFailCancelListener(this));
		builder.setPositiveButton(ResourceMap.getString_redo(),
				new RedoClickListener(this));
		// create() also shows the dialog, so no separate show call follows.
		builder.create();
	}
}
