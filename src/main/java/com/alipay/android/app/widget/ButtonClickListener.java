/*
 * Click handler for CustomDialog buttons. The view's tag holds the Message to fire, and with no
 * tag the dialog is simply dismissed.
 */
package com.alipay.android.app.widget;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
	final CustomDialog dialog;

	ButtonClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		Message message = (Message) view.getTag();
		if (message == null)
			dialog.dismiss();
		else {
			// A copy is sent because a Message cannot be sent twice; the tagged original stays
			// reusable for later clicks.
			message = Message.obtain(message);
			if (message != null)
				message.sendToTarget();
			// Then message code 1, carrying dialogInterface, goes to the dialog's own handler.
			dialog.handler.obtainMessage(1, dialog.dialogInterface).sendToTarget();
		}
	}
}
