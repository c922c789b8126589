/*
 * Shows a date-picking calendar and returns to whichever screen opened it. That screen is recorded
 * as a Class.toString() string under "from" in the "calendar" shared preferences. The same value
 * decides whether the calendar is labelled for hotel check-in or for departure. Calendar cell
 * touches are handled by CalendarSelectListener.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.hotel.act.HotelInquireActivity;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.view.CalendarView;
import com.tendcloud.tenddata.TCAgent;

public class CalendarActivity extends BaseActivity {

	/**
	 * Compares the stored "from" string with the toString() of four activity classes and reopens
	 * the match. If nothing matches, including the empty default, no navigation happens, yet
	 * callers still treat the event as handled.
	 */
	final void navigateBack() {
		String from = getSharedPreferences(
				"calendar", MODE_PRIVATE).getString("from", "");
		if (from.equals(TrainInquireActivity.class
				.toString())) {
			AppUtil.startActivityReverse(this,
					TrainInquireActivity.class);
		} else if (from.equals(InquireResultActivity.class
				.toString())) {
			AppUtil.startActivityReverse(this,
					InquireResultActivity.class);
		} else if (from
				.equals(TrainDetailActivity.class
						.toString())) {
			// Cleared before returning, so TrainDetailActivity can tell this resume from its first
			// one.
			TrainDetailActivity.firstResume = false;
			AppUtil.startActivityReverse(this,
					TrainDetailActivity.class);
		} else if (from.equals(HotelInquireActivity.class
				.toString())) {
			AppUtil.startActivityReverse(this,
					HotelInquireActivity.class);
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calendar);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			navigateBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			navigateBack();

			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("日期选择");

		CalendarView calendar = (CalendarView) findViewById(R.id.calendar_calendar);
		calendar.setOnCellTouchListener(new CalendarSelectListener(this));

		String from = getSharedPreferences("calendar", MODE_PRIVATE)
				.getString("from", "");
		// A hotel caller gets the check-in label. Every other caller, including an unset "from",
		// gets the departure label.
		if (from.equals(HotelInquireActivity.class.toString())) {
			calendar.setTarget("入住");
		} else {
			calendar.setTarget("出发");
		}

		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
