/*
 * Expands the price breakdown by hiding order_confirm_open with GONE and making
 * order_confirm_price_detail visible. OrderConfirmPriceHideListener sets the two views the
 * opposite way.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.act.R;

final class OrderConfirmPriceShowListener implements View.OnClickListener {
  final OrderConfirmActivity activity;

  OrderConfirmPriceShowListener(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.findViewById(R.id.order_confirm_open)
        .setVisibility(View.GONE);
    activity.findViewById(R.id.order_confirm_price_detail)
        .setVisibility(View.VISIBLE);
  }
}
