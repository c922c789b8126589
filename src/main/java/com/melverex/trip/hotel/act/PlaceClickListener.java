/*
 * Opens CitySearchActivity so the user can pick a city by hand. CitySearchItemListener then saves
 * the choice in AppState.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class PlaceClickListener implements View.OnClickListener {

    final HotelInquireActivity activity;

	PlaceClickListener(HotelInquireActivity hotelinquireactivity) {
		activity = hotelinquireactivity;
	}

	public final void onClick(View view) {
        AppUtil.startActivity(activity, CitySearchActivity.class);
	}
}
