/*
 * Runs on the login screen's handler after each tick above zero and shows the current countdown
 * value as the code button's text.
 */
package com.melverex.trip.act;

final class UpdateCountdownRunnable implements Runnable {

    final CountdownTask task;

    UpdateCountdownRunnable(CountdownTask task) {
        super();
        this.task = task;
    }

    public final void run() {
        this.task.callback.clickListener.activity.getCodeButton.setText(this.task.callback.clickListener.activity.countdown + "");
    }
}
