/*
 * Builds the dialog's view in code: a vertical layout holding the message text, then a row of two
 * equal-width buttons. Both buttons stay hidden until setButton fills one in. Each button's tag
 * holds the Message for its click. ButtonHandler treats a what of 1 as dismissing the dialog in
 * obj, and any other what as calling the listener in obj with this dialog.
 */
package com.alipay.android.app.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The client's dialog: title, message and up to two buttons (positive android.R.id.button1,
 * negative android.R.id.button2). A button sends its message (the listener's click) and then
 * dismisses the dialog, both through handler.
 */
public final class CustomDialog extends Dialog {
	final Handler handler = new ButtonHandler();
	/**
	 * Lets the inner ButtonHandler pass the outer dialog to listeners.
	 */
	final DialogInterface dialogInterface = this;
	private final Button positiveButton;
	private final Button negativeButton;

	CustomDialog(DialogParams params) {
		super(params.context);
		setTitle(params.title);
		LinearLayout layout = new LinearLayout(params.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView messageView = new TextView(params.context);
		messageView.setId(android.R.id.message);
		messageView.setText(params.message);
		messageView.setPadding(24, 16, 24, 16);
		layout.addView(messageView);
		LinearLayout buttons = new LinearLayout(params.context);
		// The negative button is added first, so it sits to the left of the positive one.
		this.negativeButton = addButton(buttons, android.R.id.button2);
		this.positiveButton = addButton(buttons, android.R.id.button1);
		layout.addView(buttons);
		setContentView(layout);
	}

	private Button addButton(LinearLayout buttons, int id) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setVisibility(View.GONE);
		button.setOnClickListener(new ButtonClickListener(this));
		// Width 0 with weight 1 splits the row evenly; a GONE button takes no space, so one
		// visible button fills the row.
		buttons.addView(button, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** whichButton is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; msg, when given, replaces the listener. */
	public final void setButton(int whichButton, CharSequence text,
			DialogInterface.OnClickListener listener, Message msg) {
		// An explicit msg wins; with neither msg nor listener the tag stays null.
		if (msg == null && listener != null) {
			// obtainMessage sets what to whichButton and obj to listener. BUTTON_POSITIVE is -1
			// and BUTTON_NEGATIVE is -2, so neither clashes with the dismiss code 1.
			msg = this.handler.obtainMessage(whichButton, listener);
		}
		// Any other whichButton, BUTTON_NEUTRAL included, lands on the negative button.
		Button button = whichButton == DialogInterface.BUTTON_POSITIVE ? this.positiveButton
				: this.negativeButton;
		button.setText(text);
		button.setTag(msg);
		button.setVisibility(View.VISIBLE);
	}

	private final class ButtonHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				((DialogInterface) msg.obj).dismiss();
			} else {
				((DialogInterface.OnClickListener) msg.obj).onClick(dialogInterface, msg.what);
			}
		}
	}
}
