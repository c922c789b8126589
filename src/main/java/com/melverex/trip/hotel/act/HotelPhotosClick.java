/*
 * Starts a HotelTask that fetches photos for the hotel id fixed at construction.
 * HotelPhotosCallback then opens the image screen with the result.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.hotel.data.HotelTask;

final class HotelPhotosClick implements View.OnClickListener {

	final HotelDetailActivity activity;
	final String hotelId;

	HotelPhotosClick(HotelDetailActivity activity, String hotelId) {
		this.activity = activity;
		this.hotelId = hotelId;
	}

	@Override
	public void onClick(View v) {
		new HotelTask(activity, HotelOperation.GET_HOTEL_PHOTOS,
				new HotelPhotosCallback(this)).execute(hotelId);
	}

}
