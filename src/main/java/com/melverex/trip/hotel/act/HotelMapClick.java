/*
 * Opens the map screen for the hotel in AppState only when both latitude and longitude are above
 * zero. Otherwise it shows a toast that no coordinates were uploaded. With no hotel in AppState,
 * nothing happens.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.lib.AppUtil;

final class HotelMapClick implements View.OnClickListener {

	final HotelDetailActivity activity;

	HotelMapClick(HotelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Hotel hotel = AppState.getInstance().getHotelInfo();
		if (hotel != null) {
			if (hotel.latitude > 0.0 && hotel.longitude > 0.0) {
				AppUtil.startActivity(activity, HotelMapActivity.class);
			} else {
				AppUtil.getInstance().showToast("该酒店未上传坐标");
			}
		}
	}

}
