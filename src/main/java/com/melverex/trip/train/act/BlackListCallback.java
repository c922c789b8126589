/*
 * Second step of seat ordering: when the BLACK_LIST request started by SeatOrderClickListener
 * reports success, it reads the outcome from AppState. A refusal shows the server message in an
 * alert. Otherwise it stores the chosen seat and requests the insurance type list, handing itself
 * to InsuranceCallback so that step can reach the activity.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OperationResult;
import com.melverex.trip.train.model.ResultListener;

final class BlackListCallback implements ResultListener 
{
	final SeatOrderClickListener seatListener;
	
	BlackListCallback(SeatOrderClickListener seatListener) 
	{
		this.seatListener = seatListener;
	}
	
	@Override
	public final void onResult(boolean result) 
	{
		// When result is false, nothing is shown or started.
		if (result) 
		{
			OperationResult res = AppState.getInstance().getBlackListResult();
			if (!res.success) 
			{
				AppUtil.getInstance().showAlertDialog(
			            seatListener.activity, 
			            "", 
			            res.message);
			}
			else 
			{
				AppState.getInstance().setSelectedSeat(seatListener.seat);
				
				ApiTask task = new ApiTask(
				        seatListener.activity,
						ApiOperation.INSURANCE_TYPE_LIST, new InsuranceCallback(this));
				task.execute();
			}
		}
	}
}
