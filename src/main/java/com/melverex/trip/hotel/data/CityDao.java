/*
 * Looks up cities in the local city table, either by name prefix for suggestions or by exact name.
 * Both methods map column 0 to id and column 2 to name, and database must be set first.
 */
package com.melverex.trip.hotel.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melverex.trip.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

public final class CityDao implements AppConstants {

	public SQLiteDatabase database;

	public final List queryCitiesByPrefix(String cityPrefix) {
		// Appending % turns LIKE into a prefix match. Example: prefix Be becomes Be%, and at most
		// 30 matching cities return.
		String params[] = {
			(new StringBuilder()).append(cityPrefix).append("%").toString()
		};
		Cursor cursor = database.rawQuery("select * from city where cityname like ? limit 30", params);
		List cities = new ArrayList();
		if (cursor.moveToFirst())
			do {
				City city = new City();
				city.id = cursor.getInt(0);
				city.name = cursor.getString(2);
				cities.add(city);
			} while (cursor.moveToNext());
		if (!cursor.isClosed())
			cursor.close();
		return cities;
	}

	public final City findCityByName(String cityName) {
		City city;
		// A null name returns null without querying. With limit 1 the loop runs at most once, and
		// a name with no match also yields null.
		if (cityName == null) {
			city = null;
		} else {
			String queryParams[] = {
				cityName
			};
			Cursor cursor = database.rawQuery("select * from city where cityname = ? limit 1", queryParams);
			city = null;
			if (cursor.moveToFirst()) {
				do {
					city = new City();
					city.id = cursor.getInt(0);
					city.name = cursor.getString(2);
				} while (cursor.moveToNext());
			}
			if (!cursor.isClosed())
				cursor.close();
		}
		return city;
	}
}
