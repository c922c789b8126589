package com.melverex.trip.hotel.act;

import com.amap.api.location.AMapLocation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.hotel.data.HotelTask;
import com.melverex.trip.widget.PullLoadListener;

/**
 * Fetches the next page using the same filters and sort as the first search.
 */
final class LoadMoreListener implements PullLoadListener {

	LoadMoreListener(HotelListActivity hotellistactivity) {
		activity = hotellistactivity;
	}

	final HotelListActivity activity;

	public final void onLoadMore() {
		String lat = null;
		String lon = null;
		// Results arrive through SearchResultCallback, which appends them and advances page.
		HotelTask task = new HotelTask(activity, HotelOperation.SEARCH_HOTEL_ADD, new SearchResultCallback(this), false);
		AMapLocation location = AppState.getInstance().getLocation();
		if (location != null) {
			lat = "" + location.getLatitude();
			 lon = ""+location.getLongitude();
		}
		// Keeps the same argument order as HotelListActivity.loadHotels; only the page value
		// differs. Zero counts and a missing location are sent as null.
		task.execute(""+ AppState.getInstance().getSavedCity().id,
							(AppState.getInstance().getHardSeatCount() == 0)? null : (AppState.getInstance().getHardSeatCount()+""),
							AppState.getInstance().getCityName(),
							AppState.getInstance().getDateString(),
							AppState.getInstance().getTrainDate(),
							(AppState.getInstance().getHardBerthCount() == 0)? null : (AppState.getInstance().getHardBerthCount()+""),
							(AppState.getInstance().getSoftBerthCount() == 0)? null : (AppState.getInstance().getSoftBerthCount()+""),
							(AppState.getInstance().getSecondClassCount() == 0)? null : (AppState.getInstance().getSecondClassCount()+""),
							lat,
							lon,
							(AppState.getInstance().getFirstClassCount() == 0)? null : (AppState.getInstance().getFirstClassCount() + ""),
							AppConstants.SORT_OPTIONS[AppState.getInstance().getBusinessCount()],
							activity.page+"",
							(AppState.getInstance().getSoftSeatCount() == 0)? null : (AppState.getInstance().getSoftSeatCount()+""));
	}
}
