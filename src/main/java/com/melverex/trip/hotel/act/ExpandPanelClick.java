/*
 * Expands a detail panel by showing the expanded layout and its label and hiding the collapsed
 * layout. This is the reverse of CollapsePanelClick on the same three views, so the two listeners
 * switch the panel between its two states.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExpandPanelClick implements View.OnClickListener {

	final HotelDetailActivity activity;
	final LinearLayout expandedLayout;
	final TextView expandLabel;
	final LinearLayout collapsedLayout;

	ExpandPanelClick(HotelDetailActivity activity,
			LinearLayout expandedLayout, TextView expandLabel,
			LinearLayout collapsedLayout) {
		this.activity = activity;
		this.expandedLayout = expandedLayout;
		this.expandLabel = expandLabel;
		this.collapsedLayout = collapsedLayout;
	}

	@Override
	public void onClick(View v) {
		expandedLayout.setVisibility(View.VISIBLE);
		expandLabel.setVisibility(View.VISIBLE);
		collapsedLayout.setVisibility(View.GONE);
	}

}
