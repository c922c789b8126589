/*
 * Opens AdditionalServicesActivity from the order screen on click, passing no extra data and
 * leaving the shared state unchanged.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class MakeOrderAdditionalServicesListener implements View.OnClickListener {
  final MakeOrderActivity activity;

  MakeOrderAdditionalServicesListener(MakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppUtil.startActivity(activity, AdditionalServicesActivity.class);
  }
}
