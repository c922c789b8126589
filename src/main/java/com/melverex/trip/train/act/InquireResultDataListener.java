/*
 * Called when a train inquiry finishes, whether or not it succeeded. It reloads the adapter from
 * the shared results, redraws the list, ends the pull-to-refresh and re-enables the controls.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ResultListener;

final class InquireResultDataListener implements ResultListener {
  final InquireResultActivity activity;

  InquireResultDataListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean success) {
    // Runs on every result, success or not; the list is redrawn and the refresh stopped before
    // enableControls.
    activity.adapter.loadResults();
    activity.adapter.notifyDataSetChanged();
    activity.listView.refreshComplete();
    InquireResultActivity.enableControls(activity);
    // A null or empty result list counts as no direct trains. The reload steps repeat, and an
    // alert tells the user to go back and enter the query again.
    if (AppState.getInstance().getTrainResults() == null
        || AppState.getInstance().getTrainResults().size() == 0) {
      activity.adapter.loadResults();
      activity.adapter.notifyDataSetChanged();
      activity.listView.refreshComplete();
      AppUtil.getInstance().showAlertDialog(activity, "提示", "没有直达列车，请返回重新输入");
    }
  }
}
