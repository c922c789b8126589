/*
 * Shows the seat availability and the stop list of the train held in AppState.trainSession for the
 * selected date. On resume it sets the title and the date controls, then either renders the
 * current train results or queries again; SurplusQueryCallback passes successful queries on to
 * refreshSurplus. refreshSurplus re-matches the session against AppState.trainResults, builds one
 * row per seat and calls refreshDetails. refreshDetails draws the stops from cacheMap, or sends a
 * detail request whose callback calls it again. Whenever the session is missing, a toast is shown
 * and the screen returns to InquireResultActivity.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderTicket;
import com.melverex.trip.train.model.Seat;
import com.melverex.trip.train.model.TrainItem;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 列车经停和余票活动
 * 
 * */
public class TrainDetailActivity extends BaseActivity implements AppConstants {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_detail);
	}
	
	/**
	 * Back goes to the result list and returns true, so the default finish is skipped.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AppUtil.startActivityReverse(this, InquireResultActivity.class);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The Up arrow also returns to the result list; the event is still passed on to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			AppUtil.startActivityReverse(this, InquireResultActivity.class);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Static, so the value is shared by all instances and kept when the activity is recreated;
	 * onResume uses it to choose between rendering the current results and querying again.
	 */
	public static boolean firstResume = true;

	@Override
	protected void onResume() 
	{
		// ActionBar back key
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Set title and subtitle
		TrainItem item = AppState.getInstance().trainSession;
		if (item != null)
		{
			getSupportActionBar().setTitle(item.getTrainNo());
			getSupportActionBar().setSubtitle(item.getStartStation() + " - " + item.getEndStation());
		}
		
		// New listeners are created on each resume and replace the earlier ones.
		findViewById(R.id.date_frame_previous).setOnClickListener(new PreviousDateListener(this));
		findViewById(R.id.date_frame_next).setOnClickListener(new NextDateListener(this));
		findViewById(R.id.date_frame_date).setOnClickListener(new DetailDatePickerListener(this));
		
		// The date label is set before any query, so it shows the date being queried.
		updateDate();
		
		// With no session train, a toast says the train does not run on this date and the screen
		// returns to the result list.
		if (AppState.getInstance().trainSession == null) 
		{
			AppUtil.getInstance().showToast("当前日期没有此车次!");
		    AppUtil.startActivityReverse(this, InquireResultActivity.class);
		}
		else 
		{
			// When the flag is true, the train results already in AppState are rendered without a
			// new request.
			if (firstResume) 
			{
				refreshSurplus();
			}
			else 
			{
				// In this branch the flag is false, so it becomes true before the query is sent.
				firstResume = firstResume ? false : true;
				queryTrains();
			}
		}
		
		super.onResume();
		
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	final void updateDate() {
		((TextView) findViewById(R.id.date_frame_date_text)).setText(AppState.getInstance().getDisplayDate());
	}
	
	/**
	 * Re-runs the train inquiry for the session's stations, the current date and its train number;
	 * SurplusQueryCallback calls refreshSurplus on success.
	 */
	final void queryTrains() 
	{
		ApiTask task = new ApiTask(this, ApiOperation.TRAIN_INQUIRY, new SurplusQueryCallback(this));
		
		TrainItem item = AppState.getInstance().trainSession;
		// Without a session the task is built but never executed.
		if (item != null) 
		{
			task.execute(item.getStartStation(), 
                    item.getEndStation(), 
                    AppState.getInstance().getDateString(),
                    item.getTrainNo(),
                    "0");
		}
	}
	
	final void refreshSurplus() {
		
		LinearLayout surplusTicketLayout = (LinearLayout) findViewById(R.id.train_detail_surplus_ticket_list);
		// Old rows are removed first so repeated calls do not stack duplicates.
		surplusTicketLayout.removeAllViews();
		
		LayoutInflater layoutInflater = getLayoutInflater();
		
		AppState app = AppState.getInstance();
		
		// Replace the session with the matching train of the current results, or clear it
		findSession:
		if (app.trainSession != null) 
		{
		    // A result matches when train number, start station and end station are all equal. For
		    // example, a session G12 from A to B is replaced by the result object G12 from A to B,
		    // which brings fresh seat data. Missing or empty results, or no match, clear the
		    // session.
		    if (app.trainResults != null && app.trainResults.size() != 0) 
            {
		        TrainItem tmp = null;
                for (int i = 0; i < app.trainResults.size(); ++i) 
                {
                    if (app.trainResults != null && i < app.trainResults.size()) 
                    {
                        tmp = (TrainItem) app.trainResults.get(i);
                    }
                    else 
                    {
                        tmp = null;
                    }
                    if (app.trainSession.getTrainNo().equals(tmp.getTrainNo())
                            && app.trainSession.getStartStation().equals(tmp.getStartStation())
                            && app.trainSession.getEndStation().equals(tmp.getEndStation())) 
                    {
                        app.trainSession = tmp;
                        break findSession;
                    }
                }
                app.trainSession = null;
            }
            else 
            {
                app.trainSession = null;
            }
		}
		
		TrainItem trainItem = AppState.getInstance().trainSession;
		
		if (trainItem == null) 
		{
			AppUtil.getInstance().showToast("当前日期没有此车次!");
		    AppUtil.startActivityReverse(this, InquireResultActivity.class);
		}
		else 
		{
			// One row is built per non-null seat, each followed by a divider.
			for (int i = 0; i < trainItem.getSeats().size(); i ++) 
			{
				Seat seat = (Seat) trainItem.getSeats().get(i);
				
				if (seat == null) 
				{
					continue;
				}
				
				View ticketItemLayout = layoutInflater.inflate(R.layout.surplus_ticket_item, null);
				
				ImageView orderButton = (ImageView) ticketItemLayout.findViewById(R.id.surplus_ticket_item_order);
				// The order button is enabled only for available seats; every row gets its own
				// SeatOrderClickListener bound to its seat.
				if (seat.available) 
				{
					orderButton.setEnabled(true);
				}
				else 
				{
					orderButton.setEnabled(false);
				}
				orderButton.setOnClickListener(new SeatOrderClickListener(this, seat));
	
				TextView seatTypeText = (TextView) ticketItemLayout.findViewById(R.id.surplus_ticket_item_type);
				seatTypeText.setText(seat.seatTypeName);
				
				TextView surplusText = (TextView) ticketItemLayout.findViewById(R.id.surplus_ticket_item_surplus);
				// Converting to a String keeps setText from treating a number as a resource id.
				surplusText.setText(seat.remaining+"");
				
				TextView priceText = (TextView) ticketItemLayout.findViewById(R.id.surplus_ticket_item_price);
				priceText.setText(seat.ticketPrice+"");
				
				surplusTicketLayout.addView(ticketItemLayout);
				surplusTicketLayout.addView(layoutInflater.inflate(R.layout.double_divider, null));
			}
			// Stops are drawn after the seat rows, once the session has been re-matched.
			refreshDetails();
		}
	}
	
	final void refreshDetails() 
	{
		if (AppState.getInstance().trainSession == null)
        {
            AppUtil.getInstance().showToast("当前日期没有此车次!");
            AppUtil.startActivityReverse(this, InquireResultActivity.class);
        }
        else 
        {
            AppState app = AppState.getInstance();
            String trainNo = AppState.getInstance().trainSession.getTrainNo();
            List<OrderTicket> data = null;
            // cacheMap maps train numbers to SoftReferences of stop lists. A missing key and a
            // reference cleared by the garbage collector both leave data null.
            if (app.cacheMap.containsKey(trainNo)) {
                data = (List<OrderTicket>) ((SoftReference) app.cacheMap.get(trainNo)).get();
            }
            // With no list, the loading view replaces the stop list and a DETAIL_INQUIRY request
            // is sent with the train number and date; DetailQueryCallback calls this method again
            // on success.
            if (data == null) {
                findViewById(R.id.train_detail_loading).setVisibility(View.VISIBLE);
                findViewById(R.id.train_detail_detail_list).setVisibility(View.GONE);
                (new ApiTask(
                        this,
                        ApiOperation.DETAIL_INQUIRY, new DetailQueryCallback(this),
                        false,
                        false))
                        .execute(AppState.getInstance().trainSession.getTrainNo(), AppState.getInstance().getDateString());
            } 
            else 
            {
                findViewById(R.id.train_detail_loading).setVisibility(View.GONE);
                findViewById(R.id.train_detail_detail_list).setVisibility(View.VISIBLE);
                
                LinearLayout detailLayout = (LinearLayout) findViewById(R.id.train_detail_detail_list);
                // Old stop rows are removed before rebuilding so they are not duplicated.
                detailLayout.removeAllViews();
                LayoutInflater layoutInflater = getLayoutInflater();

                for (int i = 0; i < data.size(); ++i) {
                    View itemLayout = layoutInflater.inflate(R.layout.train_detail_item, null);

                    OrderTicket stop = data.get(i);
                    TextView stationText = (TextView) itemLayout.findViewById(R.id.train_detail_item_station);
                    stationText.setText(stop.stationName);

                    TextView arriveText = (TextView) itemLayout.findViewById(R.id.train_detail_item_arrive);
                    arriveText.setText(stop.arriveTime);

                    TextView leaveText = (TextView) itemLayout.findViewById(R.id.train_detail_item_leave);
                    leaveText.setText(stop.departTime);

                    TextView stayText = (TextView) itemLayout.findViewById(R.id.train_detail_item_stay_time);
                    // Both times are parsed with the same HH:mm pattern so they can be compared as
                    // times of day.
                    long leaveTime = AppUtil.getInstance().parseGmtDate(stop.departTime, "HH:mm");
                    long arriveTime = AppUtil.getInstance().parseGmtDate(stop.arriveTime, "HH:mm");
                    // A departure earlier than the arrival means the stop spans midnight, so one
                    // day is added. For example, arriving 23:50 and leaving 00:05 gives a stay of
                    // 15 minutes.
                    if (leaveTime < arriveTime) {
                        leaveTime += 60 * 60 * 24 * 1000;
                    }
                    // Dividing the milliseconds by 1000 and then by 60 gives whole minutes.
                    stayText.setText((leaveTime - arriveTime) / 1000 / 60 + "");

                    detailLayout.addView(itemLayout);
                    detailLayout.addView(layoutInflater.inflate(R.layout.double_divider, null));
                }

                // After drawing, the whole cache is emptied, so the next call for any train sends
                // a new request.
                if (app.cacheMap != null) {
                    app.cacheMap.clear();
                }
            }
        }
	}
}
