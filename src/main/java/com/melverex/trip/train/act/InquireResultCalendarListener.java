/*
 * Before opening CalendarActivity, records in the "calendar" preferences which screen asked for
 * it, so the calendar screen can read where it came from.
 */
package com.melverex.trip.train.act;

import android.content.Context;
import android.view.View;

import com.melverex.trip.lib.AppUtil;

final class InquireResultCalendarListener implements View.OnClickListener {
  final InquireResultActivity activity;

  InquireResultCalendarListener(InquireResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The stored value is Class.toString(), so it has a "class " prefix before the name. commit()
    // writes synchronously, so the value is saved before the calendar activity starts.
    activity.getSharedPreferences("calendar", Context.MODE_PRIVATE)
        .edit()
        .putString("from", InquireResultActivity.class.toString())
        .commit();
    AppUtil.startActivity(activity, CalendarActivity.class);
  }
}
