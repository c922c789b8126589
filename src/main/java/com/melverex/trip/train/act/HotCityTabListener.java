/*
 * Makes the hot-city and record checks behave as a pair. Checking hot city unchecks record,
 * switches to tab 0 and clears the search text; unchecking does nothing.
 */
package com.melverex.trip.train.act;

import android.widget.CompoundButton;

final class HotCityTabListener implements CompoundButton.OnCheckedChangeListener 
{
	final StationSearchActivity activity;

	HotCityTabListener(StationSearchActivity activity) 
	{
        this.activity = activity;	    
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) 
	{
		if (isChecked) 
		{
			activity.recordCheck.setChecked(false);
			
			StationSearchActivity.switchTab(activity, 0);
			activity.searchInput.setText("");
		}
	}
}
