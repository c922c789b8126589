/*
 * Dialog button handler on the splash screen that clears the dialog's showing flag through AppUtil
 * and then starts a NEW_VERSION request with no arguments, handing the result to
 * NewVersionCallback.
 */
package com.melverex.trip.act;

import android.content.DialogInterface;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ApiTask;

final class NewVersionDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    NewVersionDialogListener(SplashActivity splash) {
        super();
        this.activity = splash;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        AppUtil.getInstance();
        AppUtil.clearShowingFlag(dialog);
        NewVersionCallback callback = new NewVersionCallback(this);
        ApiTask task = new ApiTask(this.activity, ApiOperation.NEW_VERSION, callback, false);
        task.execute();
    }
}
