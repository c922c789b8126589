/*
 * Collapses a detail panel by hiding the expanded layout and its label and showing the collapsed
 * layout. ExpandPanelClick sets the opposite visibilities on the same three views, so both must be
 * built with the same views for the toggle to stay consistent.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CollapsePanelClick implements View.OnClickListener {

	final HotelDetailActivity activity;
	final LinearLayout expandedLayout;
	final TextView expandLabel;
	final LinearLayout collapsedLayout;

	CollapsePanelClick(HotelDetailActivity activity,
			LinearLayout expandedLayout, TextView expandLabel,
			LinearLayout collapsedLayout) {
		this.activity = activity;
		this.expandedLayout = expandedLayout;
		this.expandLabel = expandLabel;
		this.collapsedLayout = collapsedLayout;
	}

	@Override
	public void onClick(View v) {
		expandedLayout.setVisibility(View.GONE);
		expandLabel.setVisibility(View.GONE);
		collapsedLayout.setVisibility(View.VISIBLE);
	}

}
