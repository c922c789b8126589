/*
 * Holds the TextViews of one order row, so OrderCenterAdapter can refill a recycled row without
 * calling findViewById again. It also keeps the adapter that created it.
 */
package com.melverex.trip.order;

import android.widget.TextView;

final class OrderViewHolder {
  final OrderCenterAdapter adapter;
  TextView agentOrderId;
  TextView createTime;
  TextView endStation;
  TextView endTime;

  TextView orderStatus;
  TextView startStation;

  TextView startTime;
  TextView ticketCode;

  TextView totalAmount;

  OrderViewHolder(OrderCenterAdapter orderCenterAdapter) {
    adapter = orderCenterAdapter;
  }
}
