/*
 * Saves the tapped city name as the train start or end station, chosen by the activity's
 * startOrEnd field, then returns to the inquiry screen.
 */
package com.melverex.trip.train.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;

final class StationSearchItemListener implements android.widget.AdapterView.OnItemClickListener {
  final StationSearchActivity activity;

  StationSearchItemListener(StationSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A value of 0 selects the start station, and any other value selects the end station. The row
    // position indexes the static cityList directly.
    if (activity.startOrEnd == 0) {
      AppState.getInstance().saveTrainStartStation(
          StationSearchActivity.cityList.get(position).name);
    } else {
      AppState.getInstance().saveTrainEndStation(
          StationSearchActivity.cityList.get(position).name);
    }

    StationSearchActivity.backToInquire(activity);
  }
}
