/*
 * Starts LoginActivity on click from the menu fragment's activity. The menu's login text is set
 * again by refreshLoginState when the menu resumes.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.act.LoginActivity;
import com.melverex.trip.lib.AppUtil;

final class MenuLoginClickListener implements View.OnClickListener {
	private final HomeMenuFragment menuFragment;

	MenuLoginClickListener(HomeMenuFragment fragment) {
		menuFragment = fragment;
	}

	public final void onClick(View view) {
		AppUtil.startActivity(menuFragment.getActivity(), LoginActivity.class);
	}
}
