/*
 * Result listener for the splash screen whose onResult does nothing, whatever the outcome.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class SplashCallback implements ResultListener {

    final SplashActivity activity;

    SplashCallback(SplashActivity splash) {
        super();
        this.activity = splash;
    }

    @Override
    public final void onResult(boolean result) {
    }
}
