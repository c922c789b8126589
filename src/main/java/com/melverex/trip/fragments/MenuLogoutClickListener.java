package com.melverex.trip.fragments;

import android.content.Context;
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
		// commit() writes synchronously, so the write is done before the refresh below.
		menuFragment.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("phone", null).commit();
		menuFragment.refreshLoginState();
	}
}
