/*
 * Caches one hotel row's child views, so HotelListAdapter looks them up once per inflated row
 * rather than on every bind.
 */
package com.melverex.trip.hotel.act;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HotelListViewHolder {

	ImageView logo;

	TextView name;

	LinearLayout totalRateLayout;

	TextView totalRateText;

	TextView price;

	TextView type;

	TextView distance;

}
