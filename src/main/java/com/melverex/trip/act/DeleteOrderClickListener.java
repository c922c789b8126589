/*
 * Click handler that deletes the current train order: it removes the id from the local order
 * store, asks the server to delete it, then returns to the order center.
 */
package com.melverex.trip.act;

import android.view.View;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;

final class DeleteOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    DeleteOrderClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderDetail order = AppState.getInstance().getTrainOrder();
        if (order != null) {
            // The local record is removed before the request is sent, whatever the request's
            // outcome.
            AppState.getInstance().getTrainQuery().deleteOrder(order.orderId);
            ApiTask task = new ApiTask(this.activity, ApiOperation.DELETE_ORDER, new DeleteOrderCallback(this));
            task.execute(order.orderId);
            // Navigation follows right after the task starts, without waiting for
            // DeleteOrderCallback.
            OrderDetailActivity.backToOrderCenter(this.activity);
        }
    }
}
