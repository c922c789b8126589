/*
 * Converts the chosen dialog index back to a room count, so index 0 gives 1 room. It updates the
 * room label, then refreshes the parts of the form that depend on the count.
 */
package com.melverex.trip.hotel.act;

import android.content.DialogInterface;
import android.widget.TextView;

import com.melverex.trip.act.R;

final class RoomNumSelected implements DialogInterface.OnClickListener {

	final RoomNumClick click;

	RoomNumSelected(RoomNumClick click) {
		this.click = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		click.activity.roomCount = which + 1;
		((TextView) click.activity.contentView
				.findViewById(R.id.hotel_fill_order_room_num))
				.setText(click.activity.roomCount + "间");
		// These calls come after roomCount is set, so any of them that reads it gets the new
		// count.
		click.activity.refreshAdvanceButton();
		click.activity.rebuildGuestInputs();
		click.activity.refreshArriveTimes();
		dialog.dismiss();
	}

}
