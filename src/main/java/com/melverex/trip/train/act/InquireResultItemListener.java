/*
 * Opens TrainDetailActivity for a tapped result row after storing that row's TrainItem as the
 * shared train session.
 */
package com.melverex.trip.train.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.TrainItem;

final class InquireResultItemListener implements android.widget.AdapterView.OnItemClickListener {
  final InquireResultActivity activity;

  InquireResultItemListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Clicks at an invalid position are ignored.
    if (position != AdapterView.INVALID_POSITION) {
      // The session is stored first and then read back. The detail screen opens only if that value
      // is non-null, so a null adapter item stops navigation here.
      AppState.getInstance().setTrainSession(
          (TrainItem) activity.adapter.getItem(position));
      if (AppState.getInstance().getTrainSession() != null)
        AppUtil.startActivity(activity, TrainDetailActivity.class);
    }
  }
}
