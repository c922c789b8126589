package com.melverex.trip.fragments;

import android.view.View;

/**
 * Menu handle on the home screen.
 */
final class HomePointClickListener implements View.OnClickListener {
	private final HomeFragment homeFragment;

	HomePointClickListener(HomeFragment paramHomeFragment) {
		homeFragment = paramHomeFragment;
	}

	public final void onClick(View paramView) {
		// Does nothing if onAttach has not set slidingActivity yet.
		if (homeFragment.slidingActivity != null)
			homeFragment.slidingActivity.a();
	}
}
