/*
 * Moves the shared date one day forward with nextDay, updates the date label, then starts a list
 * refresh so results are fetched for the new day.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class InquireResultClearListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultClearListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppState.getInstance().nextDay();

    activity.updateDateText();
    activity.listView.startRefresh();
  }
}
