/*
 * Receives the result of a load-more HotelTask. On success it appends AppState's hotels to the
 * list adapter, refreshes the list and advances the page counter. In every case it then stops the
 * list's loading indicators.
 */
package com.melverex.trip.hotel.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.hotel.data.HotelTaskCallback;

final class SearchResultCallback implements HotelTaskCallback {

	SearchResultCallback(LoadMoreListener loadmorelistener) {
		listener = loadmorelistener;
	}

	final LoadMoreListener listener;

	public final void onResult(boolean flag) {
		if (flag) {
			listener.activity.adapter.addItems(AppState.getInstance().getHotels());
			listener.activity.adapter.notifyDataSetChanged();
			// page holds the next page to fetch. For example, after page 2 loads it becomes 3.
			listener.activity.page = 1 + listener.activity.page;
            // Once page passes Hotel.totalPages, load-more is turned off.
            if(listener.activity.page > Hotel.totalPages) {
                listener.activity.listView.setPullLoadEnable(false);
            }
		}
		HotelListActivity.stopListLoading(listener.activity);
	}
}
