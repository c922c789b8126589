/*
 * Side menu that shows the login state held in AppState and opens the app's screens.
 * onActivityCreated gives each of the six menu items a listener holding this fragment; those
 * listeners start activities, and the logout listener clears the stored phone and then calls
 * refreshLoginState. onResume calls refreshLoginState before super.onResume, so the header matches
 * the current phone each time the menu comes back.
 */
package com.melverex.trip.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;

public class HomeMenuFragment extends Fragment {

	/**
	 * A null phone means logged out: grey text 0xFF696969 (opaque ARGB), the login item shown, the
	 * logout item hidden and the logged-out head image. Any other value shows "欢迎," plus the phone
	 * in white, with the two items swapped. The fragment's view must already exist.
	 */
	final void refreshLoginState() {
		TextView userView = (TextView) getView().findViewById(R.id.menu_user);
		if (AppState.getInstance().getPhone() == null) {
			userView.setText("您还未登录");
			userView.setTextColor(0xFF696969);
			getView().findViewById(R.id.menu_logout).setVisibility(View.GONE);
			getView().findViewById(R.id.menu_login).setVisibility(View.VISIBLE);
			((ImageView) getView().findViewById(R.id.menu_head))
					.setImageResource(R.drawable.menu_logout_head);
		} else {
			userView.setText("欢迎," + AppState.getInstance().getPhone());
			userView.setTextColor(0xFFFFFFFF);
			getView().findViewById(R.id.menu_logout).setVisibility(
					View.VISIBLE);
			getView().findViewById(R.id.menu_login).setVisibility(View.GONE);
			((ImageView) getView().findViewById(R.id.menu_head))
					.setImageResource(R.drawable.menu_login_head);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// login
		View menuLogin = getView().findViewById(R.id.menu_login);
		// Each listener keeps this fragment so it can reach getActivity() at click time.
		menuLogin.setOnClickListener(new MenuLoginClickListener(
				this));

		// logout
		View menuLogout = getView().findViewById(R.id.menu_logout);
		menuLogout.setOnClickListener(new MenuLogoutClickListener(
				this));

		View menuOrderCenter = getView().findViewById(
				R.id.menu_order_center);
		menuOrderCenter.setOnClickListener(new MenuOrderCenterClickListener(
				this));

		View menuCommonlyPassengers = getView().findViewById(
				R.id.menu_commonly);
		menuCommonlyPassengers
				.setOnClickListener(new MenuCommonlyClickListener(
						this));

		View menuNotice = getView().findViewById(R.id.menu_notice);
		menuNotice.setOnClickListener(new MenuNoticeClickListener(
				this));

		View menuAbout = getView().findViewById(R.id.menu_about);
		menuAbout.setOnClickListener(new MenuAboutClickListener(
				this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_menu_fragment, null);
	}

	@Override
	public void onResume() {
		refreshLoginState();
		super.onResume();
	}
}
