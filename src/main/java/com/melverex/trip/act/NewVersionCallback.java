/*
 * When the new-version dialog answers true, opens the new version's URL from AppState as an
 * ACTION_VIEW intent from the listener's activity; false does nothing.
 */
package com.melverex.trip.act;

import android.content.Intent;
import android.net.Uri;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ResultListener;

final class NewVersionCallback implements ResultListener {

    final NewVersionDialogListener listener;

    NewVersionCallback(NewVersionDialogListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            Uri url = Uri.parse(AppState.getInstance().getNewVersionUrl());
            this.listener.activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
        }
    }
}
