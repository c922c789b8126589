package com.melverex.trip.train.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.melverex.trip.constant.AppState;

final class StationSearchTextWatcher implements TextWatcher 
{
	final StationSearchActivity activity;

	StationSearchTextWatcher(StationSearchActivity activity) 
	{
        this.activity = activity;	    
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		// Nothing to do here
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Nothing to do here
	}

	@Override
	public final void afterTextChanged(Editable s) 
	{
		String text = s.toString();
		
		if (text == null || text.equals("")) 
		{
			activity.changeCheckbox(activity.currentTab);
		}
		else 
		{
			text = text.toLowerCase();
			activity.stationHistory = AppState.getInstance().getStationDb().search(text);
			activity.hotCityAdapter.setItems(activity.stationHistory);
			activity.hotCityAdapter.notifyDataSetChanged();
		
			activity.changeCheckbox(2);
		}
	}
}
