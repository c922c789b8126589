/*
 * Receives the DayCell itself; its year, month and day give the date.
 */
package com.melverex.trip.view;

/**
 * CalendarView中一个可选的日期格子被点中后的回调。
 */
public interface OnCellTouchListener {

    void onDateSelected(DayCell cell);
}
