/*
 * Re-renders the stop list of TrainDetailActivity through refreshDetails once the detail request
 * reports success; a false result leaves the screen unchanged.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.train.model.ResultListener;

final class DetailQueryCallback implements ResultListener {

	final TrainDetailActivity activity;
	
	DetailQueryCallback(TrainDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(boolean result) {
		if (result) {
			activity.refreshDetails();
		}
	}
}
