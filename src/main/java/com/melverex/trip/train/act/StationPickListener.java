/*
 * Takes the tapped search result's name as the start station when startOrEnd is 0, or as the end
 * station otherwise, and returns to the inquiry screen.
 */
package com.melverex.trip.train.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;

final class StationPickListener implements AdapterView.OnItemClickListener 
{
	final StationSearchActivity activity;
	
	StationPickListener(StationSearchActivity activity) 
	{
        this.activity = activity;	    
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (activity.startOrEnd == 0) 
		{
			// position indexes searchResults, the same list StationSearchTextWatcher gives to the
			// hot city adapter, so rows and results line up.
			AppState.getInstance().saveTrainStartStation(activity.searchResults.get(position).name);
		}
		else 
		{
			AppState.getInstance().saveTrainEndStation(activity.searchResults.get(position).name);
		}
		
		StationSearchActivity.backToInquire(activity);
	}
}
