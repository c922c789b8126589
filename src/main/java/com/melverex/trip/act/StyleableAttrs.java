package com.melverex.trip.act;

public final class StyleableAttrs {

    /**
     * CalendarView's attributes: index 0 the month count, index 1 the text size.
     */
    public static final int[] CalendarView = R.styleable.CalendarView;
}
