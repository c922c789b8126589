package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ResultListener;

final class OrderConfirmAgentCallback implements ResultListener {
  final OrderConfirmSubmitCallback submitCallback;

  OrderConfirmAgentCallback(OrderConfirmSubmitCallback submitCallback) {
    this.submitCallback = submitCallback;
  }

  @Override
  public final void onResult(boolean success) {
    if (success) {
      AppState.getInstance().markPayOrderPending();

      // Walks from the submit callback through the submit listener to the OrderConfirmActivity;
      // markPayOrderPending runs first.
      OrderConfirmActivity.goHome(submitCallback.submitListener.activity);
    }
  }
}
