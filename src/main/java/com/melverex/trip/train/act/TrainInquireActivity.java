/*
 * Inquiry form for remaining tickets. Each resume rebinds the buttons and redraws the stations,
 * the date and the switch from AppState, so choices made on the station search or calendar screens
 * show on return. Back and Up both go to HomeActivity.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.HomeActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.view.SwitchView;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;

/**
 * 余票查询活动
 * 
 * */
public class TrainInquireActivity extends BaseActivity implements AppConstants {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_train_inquire);
	}
	
	/**
	 * Back returns to the home screen and returns true, so the default finish does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppUtil.startActivityReverse(this, HomeActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The Up arrow also returns to the home screen; the event is still passed on to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			AppUtil.startActivityReverse(this, HomeActivity.class);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {

		// ActionBar back key
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The title is cleared; the form itself shows the stations and the date.
		getSupportActionBar().setTitle("");
		
		// Inquire button listener
		findViewById(R.id.train_inquire_inquire).setOnClickListener(new InquireClickListener(this));
		
		// Date button listener
	    findViewById(R.id.train_inquire_date).setOnClickListener(new InquireDateClickListener(this));
	    
	    // Start station button listener
	    findViewById(R.id.train_inquire_start_station).setOnClickListener(new StartStationClickListener(this));
	    
	    // End station button listener
	    findViewById(R.id.train_inquire_end_station).setOnClickListener(new EndStationClickListener(this));
	    
	    // Exchange button listener
	    findViewById(R.id.train_inquire_exchange).setOnClickListener(new InquireStationResetListener(this));
	    
	    // Start station
	    TextView startStation = (TextView) findViewById(R.id.train_inquire_start_station);
	    // The station texts are read from AppState on every resume, so values saved by the station
	    // pick listeners appear here.
	    startStation.setText(AppState.getInstance().getTrainStartStation());
	    
	    // Arrive station
	    TextView arriveStation = (TextView) findViewById(R.id.train_inquire_end_station);
	    arriveStation.setText(AppState.getInstance().getTrainEndStation());
	    
	    // Month and week
	    TextView monthWeek = (TextView) findViewById(R.id.train_inquire_month_week);
	    // getMonth is treated as zero-based; for example, 4 is shown as 5.
	    int month = AppState.getInstance().getMonth() + 1;
	    AppState app = AppState.getInstance();
	    // ensureCalendar runs before app.calendar is read for the weekday.
	    app.ensureCalendar();
	    // The month number is joined directly to the weekday name taken from the calendar's
	    // DAY_OF_WEEK.
	    monthWeek.setText(month + "" + 
	            AppUtil.getInstance().getWeekdayName(app.calendar.get(Calendar.DAY_OF_WEEK)));
	    
	    // Day
	    TextView day = (TextView) findViewById(R.id.train_inquire_day);
	    // Converting the day to a String keeps setText from treating the number as a resource id.
	    day.setText(AppState.getInstance().getDay() + "");
	    
	    // Switch listener and state
	    ((SwitchView) findViewById(R.id.train_inquire_switch)).setOnChangedListener(new InquireSwitchListener(this));
	    ((SwitchView) findViewById(R.id.train_inquire_switch)).setChecked(AppState.getInstance().cacheEnabled);
	    
		// super.onResume runs after all views are bound, and the analytics agent is told last.
		super.onResume();
		
		TCAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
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
