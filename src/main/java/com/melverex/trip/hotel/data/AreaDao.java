/*
 * Loads the area filter options for the user's saved city from the local area table. The list
 * always starts with a fixed option whose code is 0.
 */
package com.melverex.trip.hotel.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;

import java.util.ArrayList;
import java.util.List;

public final class AreaDao implements AppConstants {
	
	
	/**
	 * The caller must assign this before calling queryAreas.
	 */
	public SQLiteDatabase database;

	public final List queryAreas() {
		// The saved city id is turned into a string because rawQuery binds only string arguments.
		String params[] = {
			(new StringBuilder()).append("").append(AppState.getInstance().getSavedCity().id).toString()
		};
		Cursor cursor = database.rawQuery("select * from area where locationcity = ?", params);
		List areas = new ArrayList();
		FilterOption option = new FilterOption();
		option.name = "\u4E0D\u9650";
		option.code = 0;
		areas.add(option);
		if (cursor.moveToFirst())
			do {
				FilterOption filterOption = new FilterOption();
				// Code and name come from columns 0 and 1 of select *, so they depend on the
				// table's column order.
				filterOption.code = cursor.getInt(0);
				filterOption.name = cursor.getString(1);
				areas.add(filterOption);
			} while (cursor.moveToNext());
		if (!cursor.isClosed())
			cursor.close();
		return areas;
	}
}
