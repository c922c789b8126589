/*
 * Cycles the rating sort on the hotel list and reloads it. Only the arrow for the new state is
 * shown: up for 5, down for 6, none for 0.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class OrderSortClick implements View.OnClickListener {

	final HotelListActivity activity;

	OrderSortClick(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The arrows are hidden first, so at most one is visible after the click.
		activity.hideOrderArrows();
		// cycles the sort state: 5 -> 6 -> 0 -> 5
		if (AppState.getInstance().getSortIndex() == 5) {
			activity.orderRateDownArrow.setVisibility(View.VISIBLE);
			AppState.getInstance().setSortIndex(6);
		} else if (AppState.getInstance().getSortIndex() == 6) {
			AppState.getInstance().setSortIndex(0);
		} else {
			// Any index other than 5 or 6 starts the cycle at 5.
			activity.orderRateUpArrow.setVisibility(View.VISIBLE);
			AppState.getInstance().setSortIndex(5);
		}
		activity.loadHotels();
	}

}
