package com.melverex.trip.hotel.act;

import com.melverex.trip.hotel.data.HotelTaskCallback;

final class CreateOrderCallback implements HotelTaskCallback {

	final HotelFillOrderActivity activity;

	CreateOrderCallback(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success) {
	}
}
