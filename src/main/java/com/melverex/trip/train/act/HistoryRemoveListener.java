/*
 * Deletes a saved query from the station search history when a list item is removed, then reloads
 * the history from the train query store and hands the new list to the adapter.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.TravelRecord;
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
		// The index must point into recordItems, the list the adapter shows, so the tapped record
		// is the one deleted.
		AppState.getInstance().getTrainQuery().deleteRecord((TravelRecord) activity.recordItems.get(index));
		activity.recordItems = AppState.getInstance().getTrainQuery().loadRecords();
		activity.recordAdapter.setRecords(activity.recordItems);
		activity.recordAdapter.notifyDataSetChanged();
	}
}
