/*
 * Last step of seat ordering: once the insurance type list request succeeds, it clears any earlier
 * insurance choice and opens MakeOrderActivity. It reaches the detail activity through
 * BlackListCallback and its SeatOrderClickListener.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ResultListener;

final class InsuranceCallback implements ResultListener {

	final BlackListCallback blackListCallback;
	
	InsuranceCallback(BlackListCallback blackListCallback) {
		this.blackListCallback = blackListCallback;
	}
	
	@Override
	public final void onResult(boolean result) 
	{
		if (result) 
		{
			AppState.getInstance().resetInsuranceSelected();
			AppUtil.startActivity(
			        blackListCallback.seatListener.activity, 
			        MakeOrderActivity.class);
		}
	}
}
