/*
 * Loads details for the tapped hotel with a HotelTask, passing its id plus AppState's
 * getDateString and getCheckOutDate values. HotelDetailCallback opens the detail screen on
 * success.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.hotel.data.HotelTask;

final class HotelItemClick implements AdapterView.OnItemClickListener {

	final HotelListActivity activity;

	HotelItemClick(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one from the hotel list: position 0 is never a hotel, and
		// position 3 maps to hotel index 2. The size check drops taps past the last loaded hotel.
		if (position > 0
				&& AppState.getInstance().getHotels().size() > (position - 1)) {
			Hotel hotel = (Hotel) AppState.getInstance().getHotels()
					.get(position - 1);
			new HotelTask(activity, HotelOperation.GET_HOTEL_DETAIL,
					new HotelDetailCallback(this)).execute(hotel.id,
					AppState.getInstance().getDateString(),
					AppState.getInstance().getCheckOutDate());
		}
	}

}
