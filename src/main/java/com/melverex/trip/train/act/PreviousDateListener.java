/*
 * Moves the shared date one day back, updates the date label and queries again; the date must
 * change first because both later calls read it.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class PreviousDateListener implements View.OnClickListener {

	final TrainDetailActivity activity;
	
	PreviousDateListener(TrainDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		AppState.getInstance().previousDay();
		activity.updateDate();
		activity.queryTrains();
	}
}
