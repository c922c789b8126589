/*
 * Stores the tapped arrival-time index on the activity, refreshes the parts of the form that
 * depend on it, then closes the dialog.
 */
package com.melverex.trip.hotel.act;

import android.content.DialogInterface;

final class ArriveTimeSelected implements DialogInterface.OnClickListener {

	final ArriveTimeClick click;

	ArriveTimeSelected(ArriveTimeClick click) {
		this.click = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This is written before the refresh calls, so any of them that reads it gets the new
		// choice.
		click.activity.selectedArriveIndex = which;
		click.activity.refreshAdvanceButton();
		click.activity.refreshArriveTimes();
		dialog.dismiss();
	}

}
