/*
 * Keeps the app's local SQLite data in a database named train_tickets at schema version 4. It
 * stores search history records, saved passengers, order numbers and feedback ids. Each method
 * opens its own readable or writable database, runs one query or statement, copies any rows into
 * model objects or strings, and closes the database before returning. An upgrade from any older
 * version drops every table and recreates it empty.
 */
package com.melverex.trip.train.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melverex.trip.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

/*
 * TicketDatabase.java
 *
 * 车票内部的数据库信息
 */

public final class TicketDatabase extends SQLiteOpenHelper implements AppConstants {
    public TicketDatabase(Context context) {
        // Version 4 is passed to the helper; raising it makes the next open call onUpgrade, which
        // discards all stored data.
        super(context, "train_tickets", null, 4);
    }

    public final List loadRecords() {
        List list = new ArrayList();
        SQLiteDatabase database = getReadableDatabase();
        // The newest searches come first because saveRecord stamps each row with the current time
        // in milliseconds.
        Cursor cursor = database.rawQuery("SELECT * FROM records ORDER BY search_time DESC", null);
        if (cursor.moveToFirst()) {
            do {
                TravelRecord record = new TravelRecord();
                // Indexes 1 and 2 are start_station and end_station in the order created by
                // onCreate; index 0, the id key, is not read.
                record.startStation = cursor.getString(1);
                record.endStation = cursor.getString(2);
                list.add(record);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        return list;
    }

    public final void savePassenger(PassengerInfo passenger) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", passenger.id);
        values.put("name", passenger.name);
        values.put("id_card", passenger.idCard);
        // Unlike replace, the Android insert returns -1 instead of throwing when the id already
        // exists, so a repeated passenger id leaves the stored row unchanged.
        database.insert("passengers", null, values);
        database.close();
    }

    public final void saveRecord(TravelRecord record) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The key joins the start and end names, so searching the same pair again hits the same
        // primary key.
        values.put("id", record.getKey());
        values.put("start_station", record.startStation);
        values.put("end_station", record.endStation);
        values.put("search_time", Long.valueOf(System.currentTimeMillis()));
        // replace overwrites any existing row with that key, which refreshes its search_time and
        // moves it to the top of loadRecords.
        database.replace("records", null, values);
        database.close();
    }

    public final void saveOrder(String orderId) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        // Because order_id is the primary key, saving an order id that is already stored adds no
        // second row.
        database.insert("orders", null, values);
        database.close();
    }

    public final List loadPassengers() {
        List list = new ArrayList();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM passengers", null);
        if (cursor.moveToFirst()) {
            do {
                PassengerInfo passenger = new PassengerInfo();
                // These indexes follow the passengers column order from onCreate: id, name,
                // id_card.
                passenger.id = cursor.getString(0);
                passenger.name = cursor.getString(1);
                passenger.idCard = cursor.getString(2);
                list.add(passenger);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        return list;
    }

    public final void deletePassenger(PassengerInfo passenger) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("DELETE FROM passengers WHERE id=?", new Object[]{passenger.id});
        database.close();
    }

    public final void deleteRecord(TravelRecord record) {
        SQLiteDatabase database = getWritableDatabase();
        // Deletes by the same joined start-end key that saveRecord used, so a record built from
        // the same two stations matches its stored row.
        database.execSQL("DELETE FROM records WHERE id=?", new Object[]{record.getKey()});
        database.close();
    }

    public final void deleteOrder(String orderId) {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("DELETE FROM orders WHERE order_id=?", new Object[]{orderId});
        database.close();
    }

    public final List loadOrders() {
        List list = new ArrayList();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM orders", null);
        if (cursor.moveToFirst()) {
            do {
                // The table has only the order_id column, so each row yields one string.
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        return list;
    }

    public final void saveFeedback(String feedbackId) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("feedback_id", feedbackId);
        database.insert("feedbacks", null, values);
        database.close();
    }

    /**
     * The helper calls this when the database file is first created, and onUpgrade calls it after
     * dropping the tables; IF NOT EXISTS lets it run where a table is still present.
     */
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS records(id TEXT PRIMARY KEY NOT NULL,start_station TEXT,end_station TEXT,search_time TIMESTAMP)");
        database.execSQL("CREATE TABLE IF NOT EXISTS passengers(id TEXT PRIMARY KEY NOT NULL,name TEXT,id_card TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS contacts(id TEXT PRIMARY KEY NOT NULL,phone TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS orders(order_id TEXT PRIMARY KEY NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS feedbacks(feedback_id TEXT PRIMARY KEY NOT NULL)");
    }

    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // No data is carried over: every table, with all saved passengers, history and orders, is
        // dropped before onCreate rebuilds the schema.
        database.execSQL("DROP TABLE IF EXISTS records");
        database.execSQL("DROP TABLE IF EXISTS passengers");
        database.execSQL("DROP TABLE IF EXISTS contacts");
        database.execSQL("DROP TABLE IF EXISTS orders");
        database.execSQL("DROP TABLE IF EXISTS feedbacks");
        onCreate(database);
    }
}
