/*
 * Stores the room plan at planIndex of the current hotel's roomPlans in AppState, then opens the
 * order form. The plan is therefore already selected when that screen starts.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.RoomPlan;
import com.melverex.trip.lib.AppUtil;

final class RoomPlanClick implements View.OnClickListener {

	final HotelDetailActivity activity;
	private int planIndex;

	public RoomPlanClick(HotelDetailActivity activity, int planIndex) {
		this.activity = activity;
		this.planIndex = planIndex;
	}

	@Override
	public void onClick(View v) {
		AppState.getInstance().setSelectedRoomPlan(
				(RoomPlan) AppState.getInstance().getHotelInfo().roomPlans
						.get(planIndex));
		AppUtil.startActivity(activity, HotelFillOrderActivity.class);
	}

}
