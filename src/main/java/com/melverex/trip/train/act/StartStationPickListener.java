/*
 * Sets both the start and the end station from the tapped history record, then returns to the
 * inquiry screen.
 */
package com.melverex.trip.train.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.TravelRecord;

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
        // position indexes recordItems, so that list must stay in the same order as the rows the
        // adapter shows.
        AppState.getInstance().saveTrainStartStation(((TravelRecord) activity.recordItems.get(position)).startStation);
        AppState.getInstance().saveTrainEndStation(((TravelRecord) activity.recordItems.get(position)).endStation);
        
        StationSearchActivity.backToInquire(activity);
    }
}
