/*
 * Home screen fragment that hides the host's action bar and wires the point, train and hotel views
 * to click listeners, each holding this fragment. onAttach stores the host as a
 * SlidingFragmentActivity, and the listeners read that field when they are clicked.
 */
package com.melverex.trip.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.melverex.trip.act.R;

public class HomeFragment extends SherlockFragment {

	/**
	 * Set in onAttach, which the fragment lifecycle runs before onActivityCreated. It is
	 * package-private so the click listeners in this package can read it.
	 */
	SlidingFragmentActivity slidingActivity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		slidingActivity.getSupportActionBar().hide();

		View pointView = getView()
				.findViewById(R.id.home_point);
		pointView.setOnClickListener(new HomePointClickListener(this));

		getView().findViewById(R.id.home_train).setOnClickListener(
				new HomeTrainClickListener(this));

		getView().findViewById(R.id.home_hotel).setOnClickListener(
				new HomeHotelClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any other host fails here at attach time, not later when a listener uses the field.
		if (!(activity instanceof SlidingFragmentActivity)) {
			throw new IllegalStateException(this.getClass().getSimpleName()
					+ " must be attached to a SlidingFragmentActivity.");
		}
		slidingActivity = (SlidingFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_fragment, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
