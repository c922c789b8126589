/*
 * Picks the city from the device location. With no fix yet, it starts locating and shows a toast
 * asking the user to wait, so they must tap again once a fix exists. With a fix, it looks up the
 * current city name in the city database. It then saves the match and redraws the city label, or
 * shows a toast when no city matches.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.City;
import com.melverex.trip.lib.AppUtil;

final class LocateClickListener implements View.OnClickListener {

	LocateClickListener(HotelInquireActivity hotelinquireactivity) {
		activity = hotelinquireactivity;
	}

	final HotelInquireActivity activity;

	public final void onClick(View view) {
		if (AppState.getInstance().getLocation() == null) {
            AppUtil.getInstance().startLocation();
            AppUtil.getInstance().showToast("正在定位，请稍后……");
        } else {
            City instance = AppState.getInstance().getCityDb().findCityByName(AppState.getInstance().getCurrentCityName());
            if (instance == null) {
                AppUtil.getInstance().showToast("找不到定位城市");
            } else {
                AppState.getInstance().saveCity(instance);
                activity.refreshCity();
            }
        }
    }
}
