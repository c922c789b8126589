package com.alipay.android.app.widget;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	ButtonClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View paramView) {
		Message localMessage = (Message) paramView.getTag();
		if (localMessage == null)
			dialog.dismiss();
		else {
			localMessage = Message.obtain(localMessage);
			if (localMessage != null)
				localMessage.sendToTarget();
			dialog.handler.obtainMessage(1, dialog.dialogInterface).sendToTarget();
		}
	}
}
