package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class PriceOrderClickListener implements View.OnClickListener {

	PriceOrderClickListener(HotelListActivity hotellistactivity) {
		activity = hotellistactivity;
	}

	final HotelListActivity activity;

	/**
	 * Cycles 1 to 2 with the down arrow, 2 to 0 with no arrow, and any other value to 1 with the
	 * up arrow. Every press reloads from page 1.
	 */
	public final void onClick(View view) {
		activity.hideOrderArrows();
		if (AppState.getInstance().getSortIndex() == 1) {
			activity.orderPriceDownArrow.setVisibility(View.VISIBLE);
			AppState.getInstance().setSortIndex(2);
		} else if (AppState.getInstance().getSortIndex() == 2) {
			AppState.getInstance().setSortIndex(0);
		} else {
			activity.orderPriceUpArrow.setVisibility(View.VISIBLE);
			AppState.getInstance().setSortIndex(1);
		}
		activity.loadHotels();
    }
}
