/*
 * Rebuilds the seat rows of TrainDetailActivity through refreshSurplus once a train inquiry
 * reports success; a false result leaves the screen unchanged.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.train.model.ResultListener;

final class SurplusQueryCallback implements ResultListener {

	final TrainDetailActivity activity;
	
	SurplusQueryCallback(TrainDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(boolean result) {
		if (result) {
			activity.refreshSurplus();
		}
	}
}
