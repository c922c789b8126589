/*
 * Handles the home screen's hotel entry by starting HotelInquireActivity through AppUtil, from the
 * fragment's slidingActivity.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.hotel.act.HotelInquireActivity;
import com.melverex.trip.lib.AppUtil;

/**
 * Opens the hotel search from the home screen.
 */
final class HomeHotelClickListener implements View.OnClickListener {
	private final HomeFragment homeFragment;

	HomeHotelClickListener(HomeFragment fragment) {
		homeFragment = fragment;
	}

	public final void onClick(View view) {
		AppUtil.startActivity(homeFragment.slidingActivity,
				HotelInquireActivity.class);
	}
}
