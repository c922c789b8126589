/*
 * Once the map has loaded, places one marker for the hotel in AppState, with its name as title and
 * its address as snippet. It then centers the camera on that point at a fixed zoom.
 */
package com.melverex.trip.hotel.act;

import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;

final class MapLoadedListener implements OnMapLoadedListener {

	final HotelMapActivity activity;

	MapLoadedListener(HotelMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		Hotel hotel = AppState.getInstance().getHotelInfo();
		// Without a hotel, the activity goes back to the detail screen and returns before aMap is
		// touched.
		if (hotel == null) {
			HotelMapActivity.backToDetail(this.activity);
			return;
		}
		MarkerOptions options = new MarkerOptions();
		LatLng pos = new LatLng(hotel.latitude, hotel.longitude);
		options.position(pos);
		options.title(hotel.name);
		options.snippet(hotel.address);
		activity.aMap.addMarker(options);
		new LatLngBounds.Builder().include(pos).build();
		activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos,
				30.0F));
	}

}
