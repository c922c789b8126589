/*
 * Click handler for the order detail screen's fill button. It reads the current order from
 * AppState, and through AgentDetailCallback it returns the user to the home screen once the
 * request succeeds.
 */
package com.melverex.trip.act;

import android.view.View;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;

/**
 * Sends AGENT_DETAIL for the current order, passing its agentId as the only argument.
 */
final class AgentDetailClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    AgentDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    // -- public interface methods

    @Override
    public final void onClick(View view) {
        OrderDetail order = AppState.getInstance().getTrainOrder();
        // With no current order in AppState the click is ignored and no request is sent.
        if (order != null) {
            ApiTask query = new ApiTask(
                    activity,
                    ApiOperation.AGENT_DETAIL,
                    new AgentDetailCallback(this)
            );
            query.execute(order.agentId);
        }
    }
}
