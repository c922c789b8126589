/*
 * Button listener that submits the order through HotelFillOrderActivity.submitOrder, the same path
 * AdvanceUnavailableClick uses.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

final class SubmitOrderClick implements View.OnClickListener {

	final HotelFillOrderActivity activity;

	SubmitOrderClick(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HotelFillOrderActivity.submitOrder(this.activity);
	}

}
