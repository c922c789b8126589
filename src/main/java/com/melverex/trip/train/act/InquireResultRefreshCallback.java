package com.melverex.trip.train.act;

import com.melverex.trip.view.OnRefreshListener;

final class InquireResultRefreshCallback implements OnRefreshListener {
  final InquireResultActivity activity;

  InquireResultRefreshCallback(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRefresh() {
    // Every pull-to-refresh is forwarded to startInquiry on the owning activity.
    InquireResultActivity.startInquiry(activity);
  }
}
