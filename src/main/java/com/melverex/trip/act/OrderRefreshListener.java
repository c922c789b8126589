/*
 * Pull-to-refresh handler for the order center that locks the list, gathers the locally stored
 * order ids and the saved phone, and asks the server for the matching orders; OrderRefreshCallback
 * unlocks the list when the reply comes.
 */
package com.melverex.trip.act;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.view.OnRefreshListener;

import java.util.List;

final class OrderRefreshListener implements OnRefreshListener {

    final OrderCenterActivity activity;

    OrderRefreshListener(OrderCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        OrderCenterActivity.disableList(this.activity);
        String orderIds = "";
        OrderRefreshCallback callback = new OrderRefreshCallback(this);
        ApiTask task = new ApiTask(this.activity, ApiOperation.GET_PHONE_ORDER, callback, false);
        List orders = AppState.getInstance().getTrainQuery().loadOrders();
        if (orders != null) {
            int count = orders.size();
            // Ids are joined with commas and no trailing separator, e.g. ["A1", "B2"] gives
            // "A1,B2".
            for (int i=0; i<count; i++) {
                if (i > 0) {
                    orderIds += ",";
                }
                orderIds += (String) orders.get(i);
            }
        }
        String phone = AppState.getInstance().getPhone();
        // A missing phone is sent as an empty string.
        if (phone == null) {
            phone = "";
        }
        // With neither a phone nor any ids there is nothing to ask for, so the cached phone orders
        // are cleared and the list is redrawn and unlocked here with no request.
        if (phone.equals("") && orderIds.equals("")) {
            AppState.getInstance().getPhoneOrders().clear();
            this.activity.adapter.loadOrders();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.listView.refreshComplete();
            OrderCenterActivity.enableList(this.activity);
            return;
        }
        task.execute(phone, orderIds);
    }
}
