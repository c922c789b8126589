/*
 * Starts NoticeActivity when the menu's notice item is clicked, taking the context from the menu
 * fragment's activity at click time.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.act.NoticeActivity;
import com.melverex.trip.lib.AppUtil;

final class MenuNoticeClickListener implements View.OnClickListener {
	private final HomeMenuFragment menuFragment;

	MenuNoticeClickListener(HomeMenuFragment fragment) {
		menuFragment = fragment;
	}

	public final void onClick(View view) {
		AppUtil.startActivity(menuFragment.getActivity(),
				NoticeActivity.class);
	}
}
