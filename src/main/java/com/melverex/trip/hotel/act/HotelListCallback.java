/*
 * Rebuilds the hotel list after a search task. It always stops the loading indicator; on success
 * it attaches a fresh adapter over AppState's hotel list and advances the page counter.
 */
package com.melverex.trip.hotel.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.hotel.data.HotelTaskCallback;
import com.melverex.trip.lib.AppUtil;

final class HotelListCallback implements HotelTaskCallback {

    final HotelListActivity activity;

    HotelListCallback(HotelListActivity activity) {
        this.activity = activity;
    }

    public void onResult(boolean result) {
        HotelListActivity.stopListLoading(this.activity);
        if (result) {
            this.activity.adapter = new HotelListAdapter(this.activity);
            this.activity.adapter.setHotels(AppState.getInstance().getHotels());
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.listView.setPullLoadEnable(true);
            // Pull-to-load stays on only while the advanced page is within Hotel.totalPages. With
            // 3 total pages, moving from page 3 to page 4 turns it off.
            this.activity.page++;
            if (this.activity.page > Hotel.totalPages) {
                this.activity.listView.setPullLoadEnable(false);
            }
            // An empty result still replaces the adapter, and then a toast reports it.
            if (AppState.getInstance().getHotels().size() == 0) {
                AppUtil.getInstance().showToast("未查到酒店数据");
            }
        }
    }

}
