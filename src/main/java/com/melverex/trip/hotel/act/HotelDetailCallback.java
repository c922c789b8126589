/*
 * Opens the hotel detail screen from the list activity once the detail task succeeds. A failed
 * task leaves the user on the list.
 */
package com.melverex.trip.hotel.act;

import com.melverex.trip.hotel.data.HotelTaskCallback;
import com.melverex.trip.lib.AppUtil;

final class HotelDetailCallback implements HotelTaskCallback {

	final HotelItemClick click;

	HotelDetailCallback(HotelItemClick click) {
		this.click = click;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			AppUtil.startActivity(click.activity, HotelDetailActivity.class);
		}
	}

}
