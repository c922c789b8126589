/*
 * Runs on the login screen's handler when the countdown reaches zero: it clears the button text,
 * restores a fixed colour, enables the button and cancels the Timer.
 */
package com.melverex.trip.act;

final class ResetButtonRunnable implements Runnable {

    final CountdownTask task;

    ResetButtonRunnable(CountdownTask task) {
        super();
        this.task = task;
    }

    public final void run() {
        this.task.callback.clickListener.activity.getCodeButton.setText("");
        this.task.callback.clickListener.activity.getCodeButton.setTextColor(-13579857);
        this.task.callback.clickListener.activity.getCodeButton.setEnabled(true);
        this.task.callback.clickListener.activity.timer.cancel();
    }
}
