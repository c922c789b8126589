/*
 * Click handler on the order detail screen that cancels the train order currently held in AppState
 * by passing its id to an ApiTask, whose CancelOrderCallback reloads the screen on success.
 */
package com.melverex.trip.act;

import android.view.View;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;

final class CancelOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    CancelOrderClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderDetail order = AppState.getInstance().getTrainOrder();
        // With no current order the click does nothing and no request is made.
        if (order != null) {
            ApiTask task = new ApiTask(this.activity, ApiOperation.CANCEL_ORDER, new CancelOrderCallback(this));
            task.execute(order.orderId);
        }
    }
}
