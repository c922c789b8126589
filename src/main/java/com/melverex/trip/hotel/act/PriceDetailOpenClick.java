package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.LinearLayout;

final class PriceDetailOpenClick implements View.OnClickListener {

	final HotelFillOrderActivity activity;
	final LinearLayout detailLayout;
	final LinearLayout summaryLayout;
	final LinearLayout bottomLayout;

	PriceDetailOpenClick(HotelFillOrderActivity activity,
			LinearLayout detailLayout, LinearLayout summaryLayout,
			LinearLayout bottomLayout) {
		this.activity = activity;
		this.detailLayout = detailLayout;
		this.summaryLayout = summaryLayout;
		this.bottomLayout = bottomLayout;
	}

	@Override
	public void onClick(View v) {
		detailLayout.setVisibility(View.VISIBLE);
		summaryLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
	}

}
