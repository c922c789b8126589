/*
 * Timer task, run on the Timer's thread, that decrements the login screen's countdown and posts
 * the matching button update to the activity's handler.
 */
package com.melverex.trip.act;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final SendCodeCallback callback;

    CountdownTask(SendCodeCallback callback) {
        super();
        this.callback = callback;
    }

    public final void run() {
        callback.clickListener.activity.countdown--;
        // At zero the button is reset and the timer cancelled; otherwise only the label is
        // refreshed.
        if (callback.clickListener.activity.countdown == 0) {
            callback.clickListener.activity.handler.post(new ResetButtonRunnable(this));
        } else {
            callback.clickListener.activity.handler.post(new UpdateCountdownRunnable(this));
        }
    }
}
