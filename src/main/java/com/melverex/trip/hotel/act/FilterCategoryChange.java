/*
 * Switches the hotel filter screen between its six option categories when a radio button is
 * checked. It records the category as an index from 0 to 5 in activity.selectedCategory and loads
 * the matching static option array into the shared adapter. FilterItemClick later reads that same
 * index to choose which AppState setter receives a tapped option, so the index order here and the
 * case order there must stay aligned.
 */
package com.melverex.trip.hotel.act;

import android.widget.RadioGroup;

import com.melverex.trip.act.R;

final class FilterCategoryChange implements RadioGroup.OnCheckedChangeListener {

    final HotelFilterActivity activity;

    FilterCategoryChange(HotelFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id outside the six buttons leaves both the category and the adapter's options
        // unchanged.
        switch (checkedId) {
            case R.id.hotel_filter_brand:
                this.activity.selectedCategory = 0;
                this.activity.adapter.setOptions(HotelFilterActivity.brandItems);
                break;
            case R.id.hotel_filter_distance:
                this.activity.selectedCategory = 1;
                this.activity.adapter.setOptions(HotelFilterActivity.distanceItems);
                break;
            case R.id.hotel_filter_business_zone:
                this.activity.selectedCategory = 2;
                this.activity.adapter.setOptions(HotelFilterActivity.zoneItems);
                break;
            case R.id.hotel_filter_area:
                this.activity.selectedCategory = 3;
                this.activity.adapter.setOptions(HotelFilterActivity.areaItems);
                break;
            case R.id.hotel_filter_price:
                this.activity.selectedCategory = 4;
                this.activity.adapter.setOptions(HotelFilterActivity.priceItems);
                break;
            case R.id.hotel_filter_star:
                this.activity.selectedCategory = 5;
                this.activity.adapter.setOptions(HotelFilterActivity.starItems);
                break;
        }
    }

}
