package com.melverex.trip.fragments;

import android.view.View;

/**
 * Logs out by clearing the stored phone, then redraws the menu.
 */
final class MenuLogoutClickListener implements View.OnClickListener {
	private final HomeMenuFragment menuFragment;

	MenuLogoutClickListener(HomeMenuFragment fragment) {
		menuFragment = fragment;
	}

	public final void onClick(View view) {
		// Mode 0 is MODE_PRIVATE. commit() writes synchronously, so the write is done before the
		// refresh below.
		menuFragment.getActivity().getSharedPreferences("user", 0).edit()
				.putString("phone", null).commit();
		menuFragment.refreshLoginState();
	}
}
