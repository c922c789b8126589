/*
 * Button listener that submits the order through HotelFillOrderActivity.submitOrder, the same call
 * SubmitOrderClick makes for its own button.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

final class AdvanceUnavailableClick implements View.OnClickListener {

	final HotelFillOrderActivity activity;

	AdvanceUnavailableClick(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HotelFillOrderActivity.submitOrder(this.activity);
	}

}
