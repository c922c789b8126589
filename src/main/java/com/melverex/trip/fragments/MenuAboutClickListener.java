/*
 * Starts AboutActivity on click. The menu fragment's current activity is the context, and it is
 * looked up at click time, not when the listener is built.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.act.AboutActivity;
import com.melverex.trip.lib.AppUtil;

final class MenuAboutClickListener implements View.OnClickListener {

	private final HomeMenuFragment menuFragment;
	MenuAboutClickListener(HomeMenuFragment homeMenuFragment) {
		menuFragment = homeMenuFragment;
	}
	
	public final void onClick(View v) {
		AppUtil.startActivity(menuFragment.getActivity(), AboutActivity.class);
	}
}
