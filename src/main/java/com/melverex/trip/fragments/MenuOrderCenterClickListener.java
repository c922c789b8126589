/*
 * Starts OrderCenterActivity when the order center item in the side menu is clicked, using the
 * menu fragment's host activity as context.
 */
package com.melverex.trip.fragments;

import android.view.View;

import com.melverex.trip.act.OrderCenterActivity;
import com.melverex.trip.lib.AppUtil;

final class MenuOrderCenterClickListener implements View.OnClickListener {
	private final HomeMenuFragment menuFragment;

	MenuOrderCenterClickListener(HomeMenuFragment fragment) {
		menuFragment = fragment;
	}

	public final void onClick(View view) {
		AppUtil.startActivity(menuFragment.getActivity(),
				OrderCenterActivity.class);
	}
}
