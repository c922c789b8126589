/*
 * Handles a tap on a city row. It stores the matching City as the saved city in AppState, then
 * asks CitySearchActivity to return its result.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.City;

final class CitySearchItemListener implements AdapterView.OnItemClickListener {

	CitySearchItemListener(CitySearchActivity citySearchActivity) {
		activity = citySearchActivity;
	}

	final CitySearchActivity activity;

	@Override
    public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes CitySearchActivity.allCities directly, so the list rows must keep
		// that list's order.
		AppState.getInstance().saveCity((City) CitySearchActivity.allCities.get(position));
		CitySearchActivity.returnResult(activity);
	}
}
