/*
 * Drives city search from an edit box. Empty text returns the activity to tab 0; any other text
 * runs a prefix query and shows the matches on tab 1.
 */
package com.melverex.trip.hotel.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.melverex.trip.constant.AppState;

final class CitySearchTextWatcher implements TextWatcher {

	final CitySearchActivity activity;

	CitySearchTextWatcher(CitySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString();
		if (key == null || key.equals("")) {
			activity.showTab(0);
		} else {
			// The text is lower-cased before the prefix query, so typing "Sh" searches for "sh".
			key = key.toLowerCase();
			activity.cities = AppState.getInstance().getCityDb()
					.queryCitiesByPrefix(key);
			// activity.cities and the adapter are given the same result list, which
			// CitySelectItemClick then indexes by tapped position.
			activity.cityAdapter.setCities(activity.cities);
			activity.cityAdapter.notifyDataSetChanged();
			activity.showTab(1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
