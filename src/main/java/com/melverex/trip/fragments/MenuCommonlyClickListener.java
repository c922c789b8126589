/*
 * Opens CommonlyPassengersActivity from the side menu.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.act.CommonlyPassengersActivity;

final class MenuCommonlyClickListener implements View.OnClickListener {
	private final HomeMenuFragment menuFragment;

	MenuCommonlyClickListener(HomeMenuFragment fragment) {
		menuFragment = fragment;
	}

	public final void onClick(View view) {
		// The shared passenger-selected flag in AppState is cleared first, so the passengers
		// screen always opens with that flag false.
		AppState.getInstance().setPassengerSelected(false);
		AppUtil.startActivity(menuFragment.getActivity(),
				CommonlyPassengersActivity.class);
	}
}
