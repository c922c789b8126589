/*
 * Caches one filter row's name text and check icon for reuse.
 */
package com.melverex.trip.hotel.act;

import android.widget.ImageView;
import android.widget.TextView;

final class FilterViewHolder {
	TextView nameText;
	ImageView selectIcon;
}
