/*
 * After the photos task succeeds, reads the photo array from AppState and starts
 * HotelImageActivity with it under the IMAGES extra key. A failed task opens nothing.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.HotelTaskCallback;
import com.melverex.trip.lib.AppUtil;

final class HotelPhotosCallback implements HotelTaskCallback {

	final HotelPhotosClick click;

	HotelPhotosCallback(HotelPhotosClick click) {
		this.click = click;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			Bundle extras = new Bundle();
			extras.putStringArray("com.melverex.trip.act.IMAGES", AppState
					.getInstance().getHotelPhotos());
			AppUtil.startActivityWithExtras(click.activity,
					HotelImageActivity.class, extras);
		}
	}

}
