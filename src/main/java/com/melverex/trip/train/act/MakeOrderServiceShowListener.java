/*
 * Expands the service description by hiding make_order_open with GONE and showing
 * make_order_service_desc. MakeOrderServiceHideListener restores the opposite state.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.act.R;

final class MakeOrderServiceShowListener implements View.OnClickListener {
  final MakeOrderActivity activity;

  MakeOrderServiceShowListener(MakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.findViewById(R.id.make_order_open).setVisibility(View.GONE);
    activity.findViewById(R.id.make_order_service_desc).setVisibility(
        View.VISIBLE);
  }
}
