/*
 * Stores sort type 1 in AppState, marks option 1 with updateSortCheckmarks so the checkmark
 * matches the stored sort, then dismisses the sort popup.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class InquireResultSortSurplusListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultSortSurplusListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppState.getInstance().setSortType(1);
    activity.updateSortCheckmarks(1);
    activity.sortPopup.dismiss();
  }
}
