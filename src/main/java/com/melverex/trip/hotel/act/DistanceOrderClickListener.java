/*
 * Cycles the list's sort index from the distance header. From 3 it goes to 4 with the down arrow,
 * and from 4 to 0 with no arrow. From any other value it goes to 3 with the up arrow. Every press
 * then reloads the list from page 1.
 */
package com.melverex.trip.hotel.act;

import android.view.View;

import com.melverex.trip.constant.AppState;

final class DistanceOrderClickListener implements View.OnClickListener {

	DistanceOrderClickListener(HotelListActivity hotellistactivity) {
		activity = hotellistactivity;
	}

	final HotelListActivity activity;

	public final void onClick(View view) {
		// All six arrows are hidden first, so an arrow left by a price or rate sort is cleared.
		activity.hideOrderArrows();
		if(AppState.getInstance().getSortIndex() == 3) {
            activity.orderDistanceDownArrow.setVisibility(View.VISIBLE);
            AppState.getInstance().setSortIndex(4);
        } else
        if(AppState.getInstance().getSortIndex() == 4) {
            AppState.getInstance().setSortIndex(0);
        } else {
            activity.orderDistanceUpArrow.setVisibility(View.VISIBLE);
            AppState.getInstance().setSortIndex(3);
        }
        activity.loadHotels();
    }
}
