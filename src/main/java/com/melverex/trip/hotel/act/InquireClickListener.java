/*
 * Starts the hotel search. If the saved city id is 0, it shows a toast and stays on the form.
 * Otherwise it copies the keyword field into AppState and opens HotelListActivity, whose
 * loadHotels reads that keyword.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;

final class InquireClickListener implements View.OnClickListener {

	InquireClickListener(HotelInquireActivity hotelinquireactivity) {
		activity = hotelinquireactivity;
	}

	final HotelInquireActivity activity;

	public final void onClick(View view) {
		if (AppState.getInstance().getSavedCity().id == 0) {
			AppUtil.getInstance().showToast("\u8BF7\u9009\u62E9\u57CE\u5E02");
		} else {
			String keyword = ((TextView) activity.findViewById(R.id.hotel_inquire_keyword)).getText().toString();
			AppState.getInstance().setKeyword(keyword);
			AppUtil.startActivity(activity, HotelListActivity.class);
		}
	}
}
