package com.alipay.android.app.sdk;

import com.alipay.android.app.widget.DialogBuilder;
import com.alipay.android.app.lib.ResourceMap;

final class DownloadFailTask implements Runnable {
	final PayController owner;

	DownloadFailTask(PayController paramPayController) {
		this.owner = paramPayController;
	}

	@Override
	public final void run() {
		DialogBuilder localDialogBuilder = new DialogBuilder(this.owner.context);
		localDialogBuilder.setTitle(ResourceMap.getString_confirm_title());
		localDialogBuilder.setMessage(ResourceMap.getString_download_fail());
		localDialogBuilder.setNegativeButton(ResourceMap.getString_cancel(),
				new DownloadFailCancelListener(this));
		localDialogBuilder.setPositiveButton(ResourceMap.getString_redo(),
				new RedoClickListener(this));
		localDialogBuilder.create();
	}
}
