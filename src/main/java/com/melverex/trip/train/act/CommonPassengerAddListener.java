/*
 * Click handler on the commonly-used passengers screen that opens AddPassengerActivity through
 * AppUtil.startActivity, passing no data and changing no shared state.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class CommonPassengerAddListener implements View.OnClickListener {
  final CommonlyPassengersActivity activity;

  CommonPassengerAddListener(CommonlyPassengersActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppUtil.startActivity(activity, AddPassengerActivity.class);
  }
}
