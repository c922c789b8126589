/*
 * Saves the tapped city to AppState and returns the search activity's result. The position indexes
 * activity.cities, the list that CitySearchTextWatcher last queried and handed to the adapter.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.City;

final class CitySelectItemClick implements AdapterView.OnItemClickListener {

	final CitySearchActivity activity;

	CitySelectItemClick(CitySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppState.getInstance().saveCity((City)activity.cities.get(position));
		CitySearchActivity.returnResult(activity);
	}

}
