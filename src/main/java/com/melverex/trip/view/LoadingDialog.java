package com.melverex.trip.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading indicator that AppUtil shows while a request runs: a spinner with one message.
 */
public final class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
    }
}
