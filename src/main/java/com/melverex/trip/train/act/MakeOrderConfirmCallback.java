/*
 * Result callback for a request started from the order screen. On success it opens
 * OrderConfirmActivity; on failure it does nothing.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ResultListener;

final class MakeOrderConfirmCallback implements ResultListener {
  final MakeOrderActivity activity;

  MakeOrderConfirmCallback(MakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean success) {
    if (success)
      AppUtil.startActivity(activity, OrderConfirmActivity.class);
  }
}
