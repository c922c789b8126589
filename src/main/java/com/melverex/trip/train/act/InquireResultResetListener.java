/*
 * Moves the shared date one day back with previousDay, updates the date label, then starts a list
 * refresh so the results match the new day.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class InquireResultResetListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultResetListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppState.getInstance().previousDay();

    activity.updateDateText();
    activity.listView.startRefresh();
  }
}
