/*
 * Result listener held by the order center that opens OrderDetailActivity when its request
 * succeeds and stays on the current screen otherwise.
 */
package com.melverex.trip.act;

import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ResultListener;

final class OpenOrderDetailCallback implements ResultListener {

    final OrderCenterActivity activity;

    OpenOrderDetailCallback(OrderCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            AppUtil.startActivity(this.activity, OrderDetailActivity.class);
        }
    }
}
