/*
 * Collects the title, message, button texts and listeners into a DialogParams. create() then
 * builds a CustomDialog from them, adds only the buttons whose text was set, and shows it at once.
 * Setters return the builder for chaining, and int resource ids are resolved through the context
 * given to the constructor.
 */
package com.alipay.android.app.widget;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder {
	private final DialogParams params;

	public DialogBuilder(Context context) {
		this.params = new DialogParams();
		// Stored first because every int setter resolves its resource through this context.
		this.params.context = context;
	}

	public final CustomDialog create() {
		CustomDialog dialog = new CustomDialog(this.params);

		if (this.params.positiveButtonText != null)
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText,
					params.positiveListener, null);
		if (params.negativeButtonText != null)
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText,
					params.negativeListener, null);

		// Touches outside never dismiss the dialog. Back-key cancelling follows params.cancelable,
		// which none of these setters change.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(params.cancelable);
		dialog.setOnCancelListener(params.cancelListener);
		if (params.keyListener != null) {
			dialog.setOnKeyListener(params.keyListener);
		}
		// Shown before returning, so callers always receive an already visible dialog.
		dialog.show();

		return dialog;
	}

	public final DialogBuilder setMessage(int resId) {
		this.params.message = params.context.getText(resId);
		return this;
	}

	public final DialogBuilder setMessage(CharSequence text) {
		this.params.message = text;
		return this;
	}

	public final DialogBuilder setNegativeButton(
			int textId, DialogInterface.OnClickListener listener) {
		this.params.negativeButtonText = params.context.getText(textId);
		this.params.negativeListener = listener;
		return this;
	}

	public final DialogBuilder setPositiveButton(
			int textId, DialogInterface.OnClickListener listener) {
		// getString yields a plain String, so any styling in the resource is dropped, whereas
		// getText in the other setters keeps it.
		this.params.positiveButtonText = params.context.getString(textId);
		this.params.positiveListener = listener;
		return this;
	}

	public final DialogBuilder setTitle(int resId) {
		this.params.title = params.context.getText(resId);
		return this;
	}
}
