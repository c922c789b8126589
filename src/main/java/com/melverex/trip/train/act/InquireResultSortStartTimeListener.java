/*
 * Stores sort type 0 in AppState, marks option 0 with updateSortCheckmarks so the checkmark
 * matches the stored sort, then dismisses the sort popup.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class InquireResultSortStartTimeListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultSortStartTimeListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppState.getInstance().setSortType(0);
    activity.updateSortCheckmarks(0);
    activity.sortPopup.dismiss();
  }
}
