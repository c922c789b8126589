/*
 * Stores the search box text as the AppState keyword, then reloads the hotel list through
 * loadHotels, which reads that keyword and restarts at page 1.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(HotelListActivity hotellistactivity) {
		activity = hotellistactivity;
	}

	final HotelListActivity activity;

	public final void onClick(View view) {
		AppState.getInstance().setKeyword(activity.searchInput.getText().toString());
		activity.loadHotels();
	}
}
