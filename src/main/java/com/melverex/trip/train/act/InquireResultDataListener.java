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
    // access$3000.
    activity.adapter.updateData();
    activity.adapter.notifyDataSetChanged();
    activity.listView.onRefreshComplete();
    InquireResultActivity.access$3000(activity);
    // Null and empty results both count as no direct trains and raise the alert.
    if (AppState.getInstance().getTrainResults() == null
        || AppState.getInstance().getTrainResults().size() == 0) {
      activity.adapter.updateData();
      activity.adapter.notifyDataSetChanged();
      activity.listView.onRefreshComplete();
      AppUtil.getInstance().showAlertDialog(activity, "提示", "没有直达列车，请返回重新输入");
    }
  }
}
