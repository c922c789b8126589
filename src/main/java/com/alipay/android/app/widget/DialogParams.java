/*
 * A plain holder with no behaviour: each field is null or false until set. CustomDialog's
 * constructor reads only context, title and message.
 */
package com.alipay.android.app.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What a DialogBuilder collects for its CustomDialog.
 */
final class DialogParams {
	Context context;
	CharSequence title;
	CharSequence message;
	CharSequence positiveButtonText;
	DialogInterface.OnClickListener positiveListener;
	CharSequence negativeButtonText;
	DialogInterface.OnClickListener negativeListener;
	boolean cancelable;
	DialogInterface.OnCancelListener cancelListener;
	DialogInterface.OnKeyListener keyListener;
}
