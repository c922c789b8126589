/*
 * Result listener for the order detail screen that redraws the order through showOrderDetail when
 * the request succeeded and leaves it as it is otherwise.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class OrderDetailCallback implements ResultListener {

    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.activity.showOrderDetail();
            return;
        }
        else {
            return;
        }
    }
}
