/*
 * Copies each new state of the inquiry screen's toggle into AppState as the cache-enabled flag;
 * the change has no other effect here.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.view.OnToggleListener;

final class InquireSwitchListener implements OnToggleListener {
  final TrainInquireActivity activity;

  InquireSwitchListener(TrainInquireActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStateChanged(boolean newState) {
    AppState.getInstance().setCacheEnabled(newState);
  }
}
