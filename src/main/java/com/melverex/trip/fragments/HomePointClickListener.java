/*
 * Opens or closes the sliding menu on click, and does nothing while HomeFragment has no host
 * stored.
 */
package com.melverex.trip.fragments;

import android.view.View;

final class HomePointClickListener implements View.OnClickListener {
	private final HomeFragment homeFragment;

	HomePointClickListener(HomeFragment fragment) {
		homeFragment = fragment;
	}

	public final void onClick(View view) {
		if (homeFragment.slidingActivity != null)
			homeFragment.slidingActivity.toggle();
	}
}
