/*
 * Result listener for PrepayTask's token refresh; on success it starts a fresh PrepayTask with the
 * same activity and pay type, marked retried so it cannot refresh again.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class RetryPrepayCallback implements ResultListener {

    final PrepayTask task;

    RetryPrepayCallback(PrepayTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            PrepayTask prepay = new PrepayTask(this.task.activity, this.task.payType);
            prepay.retried = true;
            prepay.execute(new Void[0]);
        }
    }
}
