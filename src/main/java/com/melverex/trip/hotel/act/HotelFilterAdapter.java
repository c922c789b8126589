/*
 * Feeds a list of FilterOption rows to an Android list view, recycling row views through
 * FilterViewHolder. setOptions swaps the list and asks the view to redraw. getView then shows the
 * check icon on the row whose code equals the app-wide stored value for the activity's selected
 * category.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.FilterOption;

import java.util.List;

final class HotelFilterAdapter extends BaseAdapter {

	private List options;

	HotelFilterAdapter(HotelFilterActivity activity) {
		this.activity = activity;
	}

	public final void setOptions(List options) {
		this.options = options;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list reports zero rows, so no row is drawn before setOptions is called.
		return options == null ? 0 : options.size();
	}

	@Override
	public final Object getItem(int i) {
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return options == null ? 0 : ((FilterOption) options.get(i)).code;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		FilterViewHolder viewholder;
		// Child views are looked up only when a row is first inflated. Recycled rows reuse the
		// holder kept in their tag.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.hotel_filter_item, viewgroup, false);
			viewholder = new FilterViewHolder();
			viewholder.nameText = (TextView) view
					.findViewById(R.id.hotel_filter_item_name);
			viewholder.selectIcon = (ImageView) view
					.findViewById(R.id.hotel_filter_item_select);
			view.setTag(viewholder);
		} else {
			viewholder = (FilterViewHolder) view.getTag();
		}
		FilterOption filteroption = (FilterOption) options.get(i);
		viewholder.nameText.setText(filteroption.name);
		// Categories 0 to 5 each read a different stored value. Any other category leaves f at 0,
		// so the option with code 0 gets the icon. Example: in category 3 with a stored area code
		// of 12, only the option whose code is 12 is marked; the int code is compared as a float.
		float f = 0.0F;
		switch (activity.selectedCategory) {
		case 0:
			f = AppState.getInstance().getBrandCode();
			break;

		case 1:
			f = AppState.getInstance().getDistance();
			break;

		case 2:
			f = AppState.getInstance().getZoneCode();
			break;

		case 3:
			f = AppState.getInstance().getAreaCode();
			break;

		case 4:
			f = AppState.getInstance().getPriceCode();
			break;

		case 5:
			f = AppState.getInstance().getStarLevel();
			break;
		}
		// show the check mark only on the currently selected option
		if (f == filteroption.code)
			viewholder.selectIcon.setVisibility(View.VISIBLE);
		else
			viewholder.selectIcon.setVisibility(View.INVISIBLE);
		return view;
	}

	final HotelFilterActivity activity;
}
