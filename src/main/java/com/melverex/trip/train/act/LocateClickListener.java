/*
 * Fills the start or end station with the current city name when a location is known, then returns
 * to the inquiry screen; otherwise it starts locating.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;

final class LocateClickListener implements View.OnClickListener 
{
	final StationSearchActivity activity;

	LocateClickListener(StationSearchActivity activity) 
	{
        this.activity = activity;	    
	}
	
	@Override
	public final void onClick(View view) 
	{
		// Without a location it only starts locating and shows a please-wait toast, so the user
		// has to tap again after a fix arrives.
		if (AppState.getInstance().getLocation() == null) 
		{
			AppUtil.getInstance().startLocation();
			AppUtil.getInstance().showToast("正在定位，请稍后……");
		}
		else 
		{
			// 0 means the start station; any other value sets the end station.
			if (activity.startOrEnd == 0) 
			{
				AppState.getInstance().saveTrainStartStation(AppState.getInstance().getCurrentCityName());
			}
			else 
			{
				AppState.getInstance().saveTrainEndStation(AppState.getInstance().getCurrentCityName());
			}
			
			StationSearchActivity.backToInquire(activity);
		}
	}
}
