package com.melverex.trip.train.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;

final class StartStationPickListener implements AdapterView.OnItemClickListener 
{
    final StationSearchActivity activity;

    StartStationPickListener(StationSearchActivity activity) 
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        AppState.getInstance().saveTrainStartStation(activity.recordItems.get(position).startStation);
        AppState.getInstance().saveTrainEndStation(activity.recordItems.get(position).endStation);
        
        activity.finishSearch();
    }
}
