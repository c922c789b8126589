/*
 * Starts seat ordering for one seat row. It sends a BLACK_LIST request with the session train's
 * number, start station, end station and date, and hands itself to BlackListCallback so later
 * steps can reach the activity and the seat.
 */
package com.melverex.trip.train.act;

import android.view.View;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.Seat;
import com.melverex.trip.train.model.TrainItem;

final class SeatOrderClickListener implements View.OnClickListener 
{
    final TrainDetailActivity activity;
    
	/**
	 * The seat this row's order button stands for; BlackListCallback stores it as the selected
	 * seat.
	 */
	Seat seat;
	
	public SeatOrderClickListener(TrainDetailActivity activity, Seat seat) 
	{
	    this.activity = activity;
		this.seat = seat;
	}
	
	@Override
	public final void onClick(View view) 
	{
		TrainItem item = AppState.getInstance().getTrainSession();
		ApiTask task = new ApiTask(activity, ApiOperation.BLACK_LIST, new BlackListCallback(this));
		
		task.execute(item.getTrainNo(), 
		        item.getStartStation(), 
		        item.getEndStation(), 
		        AppState.getInstance().getDateString());
	}
}
