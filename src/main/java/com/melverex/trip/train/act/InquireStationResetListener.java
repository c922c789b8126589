/*
 * Swaps the shared start and end stations, then rewrites both station labels on the inquiry screen
 * from the swapped values.
 */
package com.melverex.trip.train.act;

import android.view.View;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;

final class InquireStationResetListener implements View.OnClickListener {
  final TrainInquireActivity activity;

  InquireStationResetListener(TrainInquireActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The swap must run first, because the labels read both stations back from AppState instead of
    // exchanging their own text.
    AppState.getInstance().swapStations();
    ((TextView) activity.findViewById(R.id.train_inquire_start_station))
        .setText(AppState.getInstance().getTrainStartStation());
    ((TextView) activity.findViewById(R.id.train_inquire_end_station))
        .setText(AppState.getInstance().getTrainEndStation());
  }
}
