/*
 * Loads the saved city's business zones from the local bussinesszone table as filter options,
 * always placing a code-0 "不限" entry first. The caller must assign database before calling.
 */
package com.melverex.trip.hotel.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;

import java.util.ArrayList;
import java.util.List;

public final class HotelDao implements AppConstants {

	public SQLiteDatabase database;

	public final List getBusinessZones() {
		List<FilterOption> list = new ArrayList<FilterOption>();
		String[] sqls = new String[] { AppState.getInstance().getSavedCity().id
				+ "" };

		Cursor cursor = database.rawQuery(
				"select * from bussinesszone where city = ?", sqls);

		// This entry exists even when the table has no rows, so the returned list is never empty.
		FilterOption f = new FilterOption();
		f.name = "不限";
		f.code = 0;
		list.add(f);

		if (cursor.moveToFirst()) {
			do {
				FilterOption f1 = new FilterOption();
				// Reads by column position, so the table's first column must be the integer code
				// and its second the name.
				f1.code = cursor.getInt(0);
				f1.name = cursor.getString(1);
				list.add(f1);
			} while (cursor.moveToNext());
		}

		if (!cursor.isClosed()) {
			cursor.close();
		}

		return list;
	}
}
