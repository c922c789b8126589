/*
 * Removes one night from the stay length in AppState, never going below 1, then redraws the dates
 * in HotelInquireActivity.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;

final class SubDayClickListener implements View.OnClickListener {

	SubDayClickListener(HotelInquireActivity hotelinquireactivity) {
		activity = hotelinquireactivity;
	}

	final HotelInquireActivity activity;

	public final void onClick(View view) {
		int nights = AppState.getInstance().getNights();
		// At 1 the count is kept and a toast is shown, but the value is still saved and the dates
		// redrawn.
		if (nights > 1)
			nights--;
		else
			AppUtil.getInstance().showToast("不能少于1晚");
		AppState.getInstance().setNights(nights);
        activity.refreshDates();
    }
}
