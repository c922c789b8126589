package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ResultListener;

final class OrderConfirmAgentCallback implements ResultListener {
  final OrderConfirmSubmitCallback activity;

  OrderConfirmAgentCallback(OrderConfirmSubmitCallback activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean success) {
    if (success) {
      AppState.getInstance().markQueryDone();

      // activity.activity.activity walks from the submit callback through the submit listener to
      // the OrderConfirmActivity; markQueryDone runs first.
      OrderConfirmActivity.goHome(activity.activity.activity);
    }
  }
}
