/*
 * Stores sort type 2 in AppState, marks option 2 with updateSortCheckmarks so the checkmark
 * matches the stored sort, then dismisses the sort popup.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class InquireResultSortTravelTimeListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultSortTravelTimeListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppState.getInstance().setSortType(2);
    activity.updateSortCheckmarks(2);
    activity.sortPopup.dismiss();
  }
}
