/*
 * Adds one night to the stay length kept in AppState, up to 28, then has HotelInquireActivity
 * redraw its date fields. At 28 the count stays the same and a toast is shown, but the value is
 * still written back and the dates redrawn.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;

final class AddDayClickListener implements View.OnClickListener {

	AddDayClickListener(HotelInquireActivity hotelinquireactivity) {
		activity = hotelinquireactivity;
	}

	final HotelInquireActivity activity;

	public final void onClick(View view) {
		int nights = AppState.getInstance().getNights();
		if (nights < 28)
			nights++;
		else
			AppUtil.getInstance().showToast("不能超过28晚");
		AppState.getInstance().setNights(nights);
		activity.refreshDates();
    }
}
