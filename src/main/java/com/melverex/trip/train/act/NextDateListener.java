/*
 * Moves the shared date one day forward, updates the date label and queries again; the date must
 * change first because both later calls read it.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class NextDateListener implements View.OnClickListener {

	final TrainDetailActivity activity;
	
	NextDateListener(TrainDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		AppState.getInstance().nextDay();
		activity.updateDate();
		activity.queryTrains();
	}
}
