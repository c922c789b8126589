/*
 * One calendar cell for CalendarView. It keeps the date, weekday and state it was given, and
 * builds a centred, anti-aliased paint at the owner's text size.
 */
package com.melverex.trip.view;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 描述:日历控件中的一个格子
 * 状态：0 可选，1 今天，2 目标日期，3 不可选
 */
public class DayCell {
    // 所属的日历控件
    final CalendarView owner;
    public int year;
    // 月份，从0开始
    public int month;
    public int day;
    // 星期几，1为星期日
    public int weekDay;
    public int state;
    // 格子的位置，在onDraw中计算
    Rect bounds = new Rect();
    // 绘制格子文字的画笔
    Paint paint;

    public DayCell(CalendarView owner, int year, int month, int day, int weekDay, int state) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekDay = weekDay;
        this.state = state;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // textSize is read only here, so a later change on the owner does not reach cells that
        // already exist.
        paint.setTextSize(owner.textSize);
    }
}
