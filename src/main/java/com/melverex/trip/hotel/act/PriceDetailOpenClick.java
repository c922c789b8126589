/*
 * Shows the price detail layout and its close control and hides the open control.
 * PriceDetailCloseClick reverses this on the same three layouts, so the two listeners swap which
 * control is shown.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.LinearLayout;

final class PriceDetailOpenClick implements View.OnClickListener {

	final HotelFillOrderActivity activity;
	final LinearLayout detailLayout;
	final LinearLayout openLayout;
	final LinearLayout closeLayout;

	PriceDetailOpenClick(HotelFillOrderActivity activity,
			LinearLayout detailLayout, LinearLayout openLayout,
			LinearLayout closeLayout) {
		this.activity = activity;
		this.detailLayout = detailLayout;
		this.openLayout = openLayout;
		this.closeLayout = closeLayout;
	}

	@Override
	public void onClick(View v) {
		detailLayout.setVisibility(View.VISIBLE);
		openLayout.setVisibility(View.GONE);
		closeLayout.setVisibility(View.VISIBLE);
	}

}
