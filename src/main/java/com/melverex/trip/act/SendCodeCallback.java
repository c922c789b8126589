/*
 * Result listener for the verification-code request: on success it disables the code button,
 * resets the countdown, shows its starting value in a fixed colour and starts a Timer running
 * CountdownTask.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

import java.util.Timer;

final class SendCodeCallback implements ResultListener {

    final SendCodeClickListener clickListener;

    SendCodeCallback(SendCodeClickListener click) {
        super();
        this.clickListener = click;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            clickListener.activity.getCodeButton.setEnabled(false);
            LoginActivity.resetCountdown(clickListener.activity);
            clickListener.activity.getCodeButton.setText(clickListener.activity.countdown + "");
            clickListener.activity.getCodeButton.setTextColor(-16747937);
            clickListener.activity.timer = new Timer();
            clickListener.activity.timerTask = new CountdownTask(this);
            // The first tick comes after one second, then one each second, until
            // ResetButtonRunnable cancels the timer at zero.
            clickListener.activity.timer.schedule(clickListener.activity.timerTask, 1000, 1000);
        }
    }
}
