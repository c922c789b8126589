/*
 * Handles the create-order task's result. On success it shows a toast with the order id held in
 * AppState, then returns to the hotel detail screen through AppUtil.startActivityReverse.
 */
package com.melverex.trip.hotel.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.HotelTaskCallback;
import com.melverex.trip.lib.AppUtil;

final class CreateOrderCallback implements HotelTaskCallback {

	final HotelFillOrderActivity activity;

	CreateOrderCallback(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
		// On failure HotelTask has already shown the server's message.
		if (success) {
			AppUtil.getInstance().showToast("预订成功，订单号：" + AppState.getInstance().hotelOrderId);
			AppUtil.startActivityReverse(activity, HotelDetailActivity.class);
		}
	}
}
