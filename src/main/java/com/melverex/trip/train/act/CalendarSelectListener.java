/*
 * Receives the tapped day cell from the calendar view, stores its year, month and day as the
 * shared selected date in AppState, then calls navigateBack on the calendar activity.
 */
package com.melverex.trip.train.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.view.DayCell;
import com.melverex.trip.view.OnCellTouchListener;

final class CalendarSelectListener implements OnCellTouchListener {
  final CalendarActivity activity;

  CalendarSelectListener(CalendarActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSelected(DayCell cell) {
    AppState.getInstance().setDate(cell.year, cell.month, cell.day);

    activity.navigateBack();
  }
}
