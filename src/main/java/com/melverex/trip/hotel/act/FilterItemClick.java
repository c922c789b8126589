/*
 * Applies a tapped filter option to AppState. The row id is used as the option code, and
 * activity.selectedCategory, set by FilterCategoryChange, picks the setter.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.AdapterView;

import com.melverex.trip.constant.AppState;

final class FilterItemClick implements AdapterView.OnItemClickListener {

	final HotelFilterActivity activity;

	FilterItemClick(HotelFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (this.activity.selectedCategory) {
			case 0:
				AppState.getInstance().setBrandCode((int)id);
				break;
			case 1:
				AppState.getInstance().setDistance((int)id);
				break;
			case 2:
				AppState.getInstance().setZoneCode((int)id);
				break;
			case 3:
				AppState.getInstance().setAreaCode((int)id);
				break;
			case 4:
				AppState.getInstance().setPriceCode((int)id);
				break;
			case 5:
				AppState.getInstance().setStarLevel((int)id);
				break;
		}

		// The adapter is invalidated even when the category matches no case, so the list is
		// redrawn after every tap.
		this.activity.adapter.notifyDataSetInvalidated();
	}

}
