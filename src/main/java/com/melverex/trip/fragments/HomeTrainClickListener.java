/*
 * Starts TrainInquireActivity on click, using the host SlidingFragmentActivity that HomeFragment
 * saved in onAttach as the starting context.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.act.TrainInquireActivity;

final class HomeTrainClickListener implements View.OnClickListener {
	private final HomeFragment homeFragment;

	HomeTrainClickListener(HomeFragment fragment) {
		homeFragment = fragment;
	}

	public final void onClick(View view) {
		AppUtil.startActivity(homeFragment.slidingActivity,
				TrainInquireActivity.class);
	}
}
