/*
 * Opens the shared CalendarActivity to choose the check-in date. Before starting it, it records
 * the class name of HotelInquireActivity under the key "from" in the private "calendar"
 * preferences.
 */
package com.melverex.trip.hotel.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.act.CalendarActivity;

final class DateClickListener implements View.OnClickListener {

	DateClickListener(HotelInquireActivity hotelinquireactivity) {
		activity = hotelinquireactivity;
	}

	final HotelInquireActivity activity;

	public final void onClick(View view) {
		SharedPreferences prefs = activity.getSharedPreferences("calendar", Context.MODE_PRIVATE);
		Editor ed = prefs.edit();
		ed.putString("from", HotelInquireActivity.class.toString());
		// commit writes synchronously, so the value is in storage before CalendarActivity is
		// started.
		ed.commit();
		AppUtil.startActivity(activity, CalendarActivity.class);
	}
}
