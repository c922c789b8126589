/*
 * Result listener for the order refresh request: it always ends the pull-to-refresh state and
 * re-enables the list, then reloads the adapter's orders and redraws it only on success.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class OrderRefreshCallback implements ResultListener {

    final OrderRefreshListener listener;

    OrderRefreshCallback(OrderRefreshListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result) {
        // These steps run on failure too, so a failed refresh still unlocks the list.
        this.listener.activity.listView.refreshComplete();
        OrderCenterActivity.enableList(this.listener.activity);
        if (result) {
            this.listener.activity.adapter.loadOrders();
            this.listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
