/*
 * List adapter that shows each City's name in a station_name_item row, over a list the caller
 * swaps in with setCities. Calling notifyDataSetChanged is left to the caller.
 */
package com.melverex.trip.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.hotel.data.City;

import java.util.List;

public final class CityListAdapter extends BaseAdapter {

	Activity activity;

	public CityListAdapter(Activity activity) {
		this.activity = activity;
	}

	List cities;

	public final void setCities(List cities) {
		this.cities = cities;
	}

	public final int getCount() {
		// A null list counts as empty, so the ListView never asks getView for a row before
		// setCities.
		return cities == null ? 0 : cities.size();
	}

	public final Object getItem(int position) {
		if (cities == null)
			return null;
		return cities.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view,
			ViewGroup parent) {
		// Recycled rows are reused, and only their text is reset.
		if (view == null)
			view = activity.getLayoutInflater().inflate(
					R.layout.station_name_item, null);
		City city = (City) cities.get(position);
		((TextView) view.findViewById(R.id.input_station_item_text))
				.setText(city.name);
		return view;
	}
}
