/*
 * Marker-click listener that returns false, which reports the click as not consumed and leaves it
 * to the map's own handling.
 */
package com.melverex.trip.hotel.act;

import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.model.Marker;

final class HotelMapMarkerClick implements OnMarkerClickListener {

	final HotelMapActivity activity;

	HotelMapMarkerClick(HotelMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

}
