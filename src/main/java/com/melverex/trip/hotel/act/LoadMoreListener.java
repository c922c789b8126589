/*
 * Fetches the next page of the hotel search when the list is pulled up at the bottom. It sends the
 * same fourteen arguments in the same order as HotelListActivity.loadHotels, read through the
 * AppState getters. The differences are the activity's current page and the SEARCH_HOTEL_ADD
 * operation. The result goes to SearchResultCallback, which appends the hotels.
 */
package com.melverex.trip.hotel.act;

import com.amap.api.location.AMapLocation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.hotel.data.HotelTask;
import com.melverex.trip.widget.PullLoadListener;

final class LoadMoreListener implements PullLoadListener {

	LoadMoreListener(HotelListActivity hotellistactivity) {
		activity = hotellistactivity;
	}

	final HotelListActivity activity;

	public final void onLoadMore() {
		String lat = null;
		String lon = null;
		// activity.page is not changed here. SearchResultCallback raises it only when the task
		// reports success, so a failed load asks for the same page again next time.
		HotelTask task = new HotelTask(activity, HotelOperation.SEARCH_HOTEL_ADD, new SearchResultCallback(this), false);
		AMapLocation location = AppState.getInstance().getLocation();
		// Without a location fix, lat and lon go as null, as in loadHotels.
		if (location != null) {
			lat = "" + location.getLatitude();
			 lon = ""+location.getLongitude();
		}
		task.execute(""+ AppState.getInstance().getSavedCity().id,
							(AppState.getInstance().getAreaCode() == 0)? null : (AppState.getInstance().getAreaCode()+""),
							AppState.getInstance().getKeyword(),
							AppState.getInstance().getDateString(),
							AppState.getInstance().getCheckOutDate(),
							(AppState.getInstance().getPriceCode() == 0)? null : (AppState.getInstance().getPriceCode()+""),
							(AppState.getInstance().getStarLevel() == 0)? null : (AppState.getInstance().getStarLevel()+""),
							(AppState.getInstance().getBrandCode() == 0)? null : (AppState.getInstance().getBrandCode()+""),
							lat,
							lon,
							(AppState.getInstance().getDistance() == 0)? null : (AppState.getInstance().getDistance() + ""),
							AppConstants.SORT_OPTIONS[AppState.getInstance().getSortIndex()],
							activity.page+"",
							(AppState.getInstance().getZoneCode() == 0)? null : (AppState.getInstance().getZoneCode()+""));
	}
}
