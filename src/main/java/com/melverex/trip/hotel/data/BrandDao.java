/*
 * Reads every row of the local hotelbrandcode table into filter options. A fixed option with code
 * 0 comes first.
 */
package com.melverex.trip.hotel.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melverex.trip.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

public final class BrandDao implements AppConstants {

	public SQLiteDatabase database;

	public final List queryBrands() {
		Cursor cursor = database.rawQuery("select * from hotelbrandcode", null);
		List hotelBands = new ArrayList();
		FilterOption filterOption = new FilterOption();
		filterOption.name = "\u4E0D\u9650";
		filterOption.code = 0;
		hotelBands.add(filterOption);
		if (cursor.moveToFirst())
			do {
				FilterOption option = new FilterOption();
				// Column 0 is taken as the code and column 1 as the name, which relies on the
				// table's column order.
				option.code = cursor.getInt(0);
				option.name = cursor.getString(1);
				hotelBands.add(option);
			} while (cursor.moveToNext());
		if (!cursor.isClosed())
			cursor.close();
		return hotelBands;
	}
}
