/*
 * Starts payment of the current train order. It looks up the order's agent through an AGENT_DETAIL
 * ApiTask, and PayResultCallback receives the outcome.
 */
package com.melverex.trip.act;

import android.view.View;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;

final class PayOrderClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    PayOrderClickListener(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OrderDetail order = AppState.getInstance().getTrainOrder();
        // With no train order in AppState the click does nothing.
        if (order != null) {
            ApiTask task = new ApiTask(this.activity, ApiOperation.AGENT_DETAIL, new PayResultCallback(this));
            // The agentId is the only argument the task gets.
            task.execute(order.agentId);
        }
    }
}
