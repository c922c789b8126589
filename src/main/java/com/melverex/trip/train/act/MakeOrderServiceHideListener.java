/*
 * Collapses the service description by making make_order_open visible again and removing
 * make_order_service_desc from the layout with GONE. MakeOrderServiceShowListener does the
 * reverse.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.act.R;

final class MakeOrderServiceHideListener implements View.OnClickListener {
  final MakeOrderActivity activity;

  MakeOrderServiceHideListener(MakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.findViewById(R.id.make_order_open).setVisibility(View.VISIBLE);
    activity.findViewById(R.id.make_order_service_desc).setVisibility(
        View.GONE);
  }
}
