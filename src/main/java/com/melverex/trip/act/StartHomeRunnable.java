/*
 * Runnable that opens HomeActivity from the splash screen through AppUtil.startActivity when run.
 */
package com.melverex.trip.act;

import com.melverex.trip.lib.AppUtil;

final class StartHomeRunnable implements Runnable {

    final SplashActivity activity;

    StartHomeRunnable(SplashActivity splash) {
        super();
        this.activity = splash;
    }

    public final void run() {
        AppUtil.startActivity(this.activity, HomeActivity.class);
    }
}
