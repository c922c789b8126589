/*
 * Runs a station search after each edit of the search box and shows the matches in the hot city
 * list on tab 2. Clearing the box restores the tab that was current.
 */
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
		
		// An empty box leaves searchResults as it was and only switches back to
		// activity.currentTab.
		if (text == null || text.equals("")) 
		{
			StationSearchActivity.switchTab(activity, activity.currentTab);
		}
		else 
		{
			// The text is lowercased before the station database is searched.
			text = text.toLowerCase();
			activity.searchResults = AppState.getInstance().getStationDb().searchStations(text);
			// The results reuse hotCityAdapter, and tab 2 is switched to after the adapter is
			// refreshed.
			activity.hotCityAdapter.setStations(activity.searchResults);
			activity.hotCityAdapter.notifyDataSetChanged();
		
			StationSearchActivity.switchTab(activity, 2);
		}
	}
}
