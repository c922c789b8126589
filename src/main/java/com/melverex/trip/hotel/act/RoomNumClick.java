/*
 * Shows a dialog offering one to eight rooms, with the current count already checked. The count
 * starts at 1 and the dialog index at 0, so a roomCount of 3 checks index 2.
 */
package com.melverex.trip.hotel.act;

import android.app.AlertDialog;
import android.view.View;

final class RoomNumClick implements View.OnClickListener {

	final HotelFillOrderActivity activity;

	RoomNumClick(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] roomNums = new String[] { "1间", "2间", "3间", "4间", "5间",
				"6间", "7间", "8间" };
		new AlertDialog.Builder(activity).setTitle("房间数")
				.setSingleChoiceItems(roomNums, activity.roomCount - 1,
						new RoomNumSelected(this)).show();
	}

}
