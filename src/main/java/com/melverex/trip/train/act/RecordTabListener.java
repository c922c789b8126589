/*
 * The record-tab twin of HotCityTabListener: when checked, it unchecks hotCityCheck, switches to
 * tab 1 and clears the search text.
 */
package com.melverex.trip.train.act;

import android.widget.CompoundButton;

final class RecordTabListener implements CompoundButton.OnCheckedChangeListener 
{
	final StationSearchActivity activity;

	RecordTabListener(StationSearchActivity activity) 
	{
        this.activity = activity;	    
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton view, boolean isChecked) 
	{
		if (isChecked) 
		{
			// The other listener then sees false and returns at once, so the two never loop.
			activity.hotCityCheck.setChecked(false);
			
			StationSearchActivity.switchTab(activity, 1);	
			activity.searchInput.setText("");
		}
	}
}
