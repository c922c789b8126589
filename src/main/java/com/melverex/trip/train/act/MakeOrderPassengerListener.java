/*
 * Sets the shared passenger-selected flag before opening CommonlyPassengersActivity, so the flag
 * is already true when that screen starts.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;

final class MakeOrderPassengerListener implements View.OnClickListener {
  final MakeOrderActivity activity;

  MakeOrderPassengerListener(MakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppState.getInstance().setPassengerSelected(true);

    AppUtil.startActivity(activity, CommonlyPassengersActivity.class);
  }
}
