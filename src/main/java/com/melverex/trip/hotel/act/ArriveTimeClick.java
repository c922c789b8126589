/*
 * Opens a single-choice dialog of the activity's arrival-time labels, with the current index
 * already checked. ArriveTimeSelected writes the chosen index back to the activity.
 */
package com.melverex.trip.hotel.act;

import android.app.AlertDialog;
import android.view.View;

final class ArriveTimeClick implements View.OnClickListener {

	final HotelFillOrderActivity activity;

	ArriveTimeClick(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("到店时间")
				.setSingleChoiceItems(activity.arriveTimeLabels,
						activity.selectedArriveIndex, new ArriveTimeSelected(this))
				.show();
	}

}
