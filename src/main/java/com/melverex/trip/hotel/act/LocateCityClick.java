/*
 * Selects the user's located city. With no location yet, it starts locating and asks the user to
 * wait, so a second tap is needed after a fix. Otherwise it looks up the current city name in the
 * city database and saves the match, or shows a toast when there is none.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.City;
import com.melverex.trip.lib.AppUtil;

final class LocateCityClick implements View.OnClickListener {

	final CitySearchActivity activity;

	LocateCityClick(CitySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppState.getInstance().getLocation() == null) {
			AppUtil.getInstance().startLocation();
			AppUtil.getInstance().showToast("正在定位，请稍后……");
		} else {
			City city = AppState.getInstance().getCityDb()
					.findCityByName(AppState.getInstance().getCurrentCityName());
			if (city == null) {
				AppUtil.getInstance().showToast("找不到定位城市");
			} else {
				AppState.getInstance().saveCity(city);
				CitySearchActivity.returnResult(activity);
			}
		}
	}

}
