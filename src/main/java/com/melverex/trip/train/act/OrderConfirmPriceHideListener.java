/*
 * Collapses the price breakdown by making order_confirm_open visible and setting
 * order_confirm_price_detail to GONE. OrderConfirmPriceShowListener sets the two views the
 * opposite way.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.act.R;

final class OrderConfirmPriceHideListener implements View.OnClickListener {
  final OrderConfirmActivity activity;

  OrderConfirmPriceHideListener(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.findViewById(R.id.order_confirm_open)
        .setVisibility(View.VISIBLE);
    activity.findViewById(R.id.order_confirm_price_detail)
        .setVisibility(View.GONE);
  }
}
