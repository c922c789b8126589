/*
 * Opens CalendarActivity from the train detail screen after writing this activity's class string
 * under "from" in the private "calendar" preferences.
 */
package com.melverex.trip.train.act;

import android.content.Context;
import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class DetailDatePickerListener implements View.OnClickListener {

	final TrainDetailActivity activity;
	
	DetailDatePickerListener(TrainDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// commit() writes synchronously, so the value is stored before the calendar screen starts.
		activity.getSharedPreferences("calendar", Context.MODE_PRIVATE).edit().putString("from", TrainDetailActivity.class.toString()).commit();
		AppUtil.startActivity(activity, CalendarActivity.class);
	}
}
