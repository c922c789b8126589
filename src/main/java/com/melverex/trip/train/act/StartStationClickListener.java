/*
 * Opens StationSearchActivity to choose the departure station, passing 0 under "start_or_end"; the
 * end-station button passes 1 instead.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class StartStationClickListener implements View.OnClickListener 
{
	final TrainInquireActivity activity;
	
	StartStationClickListener(TrainInquireActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{
		Bundle bundle = new Bundle();
		bundle.putInt("start_or_end", 0);
		AppUtil.startActivityWithExtras(activity, StationSearchActivity.class, bundle);
	}
}
