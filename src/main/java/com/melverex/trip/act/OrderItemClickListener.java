/*
 * List item handler for the order center that reads the OrderDetail at the tapped position and
 * asks OrderCenterActivity to load that order by id.
 */
package com.melverex.trip.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.train.model.OrderDetail;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderCenterActivity activity;

    OrderItemClickListener(OrderCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        OrderDetail order = (OrderDetail) this.activity.listView.getItemAtPosition(position);
        // A null item is ignored, so nothing is loaded.
        if (order != null) {
            OrderCenterActivity.loadOrderDetail(this.activity, order.orderId);
        }
    }
}
