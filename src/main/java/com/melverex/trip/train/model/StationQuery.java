/*
 * Looks up station names in the trade_stationname table of a database that the caller must assign
 * first. It matches the input as a prefix of the name, spelling, abridge or area code columns and
 * returns up to 30 StationName rows sorted by spelling.
 */
package com.melverex.trip.train.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melverex.trip.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

/*
 * StationQuery.java
 * 车站的查询
 */

public final class StationQuery implements AppConstants {
    /**
     * 数据库
     */
    public SQLiteDatabase database;

    /**
     * SQL 在数据库里面根据输入的内容查询地点
     * @param input String
     * @return List
     */
    public final List searchStations(String input) {
        // The same prefix pattern is bound to all four placeholders; for example input "bj"
        // becomes "bj%" for each column.
        String[] patterns = new String[4];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = (input + "%");
        }
        Cursor cursor = database.rawQuery(
                "select * from trade_stationname " +
                        "where name like ? or " +
                        "spelling like ? or " +
                        "abridge like ? or " +
                        "areaCode like ? " +
                        "order by spelling " +
                        "ASC limit 30", patterns);
        List list;
        if (cursor.moveToFirst()) {
            list = new ArrayList();
            do {
                StationName station = new StationName();
                // Reading by index ties this code to the table's column order: column 0 is
                // skipped, and name through areaCode are read from columns 1 to 4.
                station.name = cursor.getString(1);
                station.spelling = cursor.getString(2);
                station.abridge = cursor.getString(3);
                station.areaCode = cursor.getString(4);
                list.add(station);
            } while (cursor.moveToNext());
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }else {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // 没有匹配时返回输入内容本身
            list = new ArrayList();
            // Only the name is set, so the other fields stay null for this fallback entry; callers
            // always get a list with at least one item.
            StationName station = new StationName();
            station.name = input;
            list.add(station);
        }
        return list;
    }
}
