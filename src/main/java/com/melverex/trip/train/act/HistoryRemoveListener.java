package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.view.ItemRemoveListener;

final class HistoryRemoveListener implements ItemRemoveListener 
{
	final StationSearchActivity activity;
	
	HistoryRemoveListener(StationSearchActivity activity) 
	{
        this.activity = activity;	    
	}
	
	@Override
	public final void onItemRemove(int index) 
	{
		AppState.getInstance().getTrainQuery().removeRecord(activity.recordItems.get(index));
		activity.recordItems = AppState.getInstance().getTrainQuery().getRecords();
		activity.recordAdapter.setItems(activity.recordItems);
		activity.recordAdapter.notifyDataSetChanged();
	}
}
