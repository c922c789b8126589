/*
 * Draws a multi-month date picker. The constructor reads the month count and text size from XML,
 * sizes the view from the screen width and fills a cell grid that starts at the current month.
 * onDraw lays out each month as a header, a weekday row and six day rows, and records every cell's
 * on-screen bounds. onTouchEvent hit-tests those bounds to report the chosen cell. Cells before
 * today and padding days are greyed and cannot be chosen, today shows a label, the AppState date
 * is highlighted with the target text, and any cell is addressed by one int, month*100 + row*10 +
 * column.
 */
package com.melverex.trip.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.DisplayUtils;

import java.util.Calendar;

/**
 * 描述:一个日历控件
 */
public class CalendarView extends View {
    // 保存日历每一格的状态
    private DayCell[][][] cells;
    // 今天所在格子的索引
    private int currentDayIndex = -1;


    /**
     * Set on ACTION_DOWN when a selectable cell is hit and cleared on ACTION_UP, which then
     * reports that cell to the listener.
     */
    private boolean  cellPressed ;

    // 选中格子的索引
    private static int selectedIndex =  -1;
    // 控件实际占的高度
    private int contentHeight;
    // 屏幕的宽度
    private int screenWidth;
    // 日历所占的月份数
    private int monthCount;
    private Paint paint;
    private Context context;
    /**
     * Optional; when it is null, a tap still moves selectedIndex but nothing is notified.
     */
    private OnCellTouchListener cellTouchListener;
    int textSize;
    private static final String[] weekNames = { "日", "一", "二", "三", "四", "五",
            "六" };
    // 月份之间的间隔
    private int monthGap;
    // 按钮触摸范围的阈值
    private int touchSlop;

    /**
     * Calendar icon drawn to the left of each month's title, decoded in buildCalendar.
     */
    private Bitmap dateIcon;

    private int spareA = 0;
    private int spareB = 0;
    private int spareC = 0;
    private int spareD = 0;

    /**
     * Centres of the previous and next buttons; a press counts within touchSlop of a centre on
     * both axes.
     */
    private int nextButtonX;
    private int nextButtonY;
    private int prevButtonX;
    private int prevButtonY;

    private boolean nextPressed;
    private boolean prevPressed;

    /**
     * 读取属性，初始化画笔和尺寸，并建立日历格子
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 从XML文件中读取定义的属性
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.CalendarView);
        // 日历控件包含的月份数
        monthCount = array.getInteger(R.styleable.CalendarView_calendarMonthCount, 2);
        // 控件字体大小
        textSize = array.getDimensionPixelSize(R.styleable.CalendarView_calendarTextSize, 12);
        // recycle() returns the TypedArray to the pool, so every attribute must be read before
        // this line.
        array.recycle();
        this.context = context;

        monthGap = DisplayUtils.dpToPx(context, 20);
        // Six rows of seven always hold a month, since a month spans at most six Sunday-first
        // weeks.
        cells = new DayCell[monthCount][6][7];

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(0xFF7F7F7F);
        paint.setTextSize(DisplayUtils.dpToPx(context, 18));
        paint.setStyle(Paint.Style.FILL);

        // The context must be an Activity, because its window manager supplies the screen width.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Each month takes seven cell rows (the weekday row plus six day rows) of width/7 each, a
        // 40dp header and one gap. width/7*7 rounds down to a multiple of seven, matching
        // cellSize*7 in onDraw when the view is as wide as the screen. Example: 1080px, two
        // months, a 120px header and a 60px gap give (1078 + 120 + 60) * 2 = 2516.
        contentHeight = (dm.widthPixels / 7 * 7
                + DisplayUtils.dpToPx(getContext(), 40) + monthGap)
                * monthCount;
        // The last month needs no gap below it, so the example becomes 2516 - 60 = 2456.
        contentHeight -= monthGap;
        // Cells must exist before the first draw, which reads cells[k][0][0] for every title.
        buildCalendar();
    }

    /**
     * 建立日历控件的格子
     * 格子状态：0 可选，1 今天，2 目标日期，3 不可选
     */
    private void buildCalendar() {
        dateIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.date_icon);
        // selectedIndex is static, so all CalendarView instances share one selection index. It is
        // reset here so the first date matching AppState can take state 2.
        selectedIndex = -1;
        int todayYear, todayMonth, todayDay;
        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH);
        todayDay = today.get(Calendar.DATE);
        // The helper starts at today's month and is advanced once per block, so block k shows the
        // k-th month from now.
        MonthDisplayHelper helper = new MonthDisplayHelper(todayYear, todayMonth);
        int nDays;

        for (int k = 0; k < monthCount; k++) {
            for (int i = 0; i < 6; i++) {
                // 获取这一行的日期

                int[] digits = helper.getDigitsForRow(i);
                // Each row has seven entries; cells outside the month hold the neighbouring
                // month's day numbers.
                nDays = digits.length;
                for (int j = 0; j < nDays; j++) {
                    if (helper.isWithinCurrentMonth(i, j)) {
                        // Greyed (state 3) if the helper's month is before today's month, or if it
                        // is today's month and the day is earlier. The year is compared first, so
                        // any month of an earlier year counts as past.
                        if (todayYear > helper.getYear()
                                || (todayYear == helper.getYear() && todayMonth > helper
                                .getMonth())
                                || (todayYear == helper.getYear()
                                && todayMonth == helper.getMonth() && todayDay > digits[j])) {
                            cells[k][i][j] = new DayCell(this,
                                    helper.getYear(), helper.getMonth(),
                                    digits[j], j + 1, 3);
                        } else {
                            cells[k][i][j] = new DayCell(this,
                                    helper.getYear(), helper.getMonth(),
                                    digits[j], j + 1, 0);
                        }
                        // Today replaces state 0 with 1. Its index is k*100+i*10+j; for example,
                        // month 0, row 2, column 4 gives 24.
                        if (todayYear == helper.getYear()
                                && todayMonth == helper.getMonth()
                                && todayDay == digits[j]) {
                            currentDayIndex = k * 100 + i * 10 + j;
                            cells[k][i][j].state = 1;
                        }
                        // This runs after the grey and today checks, so the first cell matching
                        // the AppState date takes state 2 even over state 1 or 3. A date beyond
                        // the shown months leaves selectedIndex at -1.
                        if (selectedIndex == -1) {
                            if (helper.getYear() == AppState.getInstance()
                                    .getYear()
                                    && helper.getMonth() == AppState
                                    .getInstance().getMonth()
                                    && digits[j] == AppState.getInstance()
                                    .getDay()) {
                                selectedIndex = k * 100 + i * 10 + j;
                                cells[k][i][j].state = 2;
                            }
                        }
                    } else {
                        // Padding days always get state 3, so they draw grey and are skipped by
                        // touch. They still carry block k's year and month.
                        cells[k][i][j] = new DayCell(this, helper.getYear(),
                                helper.getMonth(), digits[j], j + 1,
                                3);
                    }

                }
            }
            helper.nextMonth();
        }
    }

    /**
     * 在这里进行控件的绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int savedColor;
        int width = getWidth();
        // Must match the 40dp used for contentHeight, or the drawn months drift from the measured
        // height.
        int headerHeight = DisplayUtils.dpToPx(getContext(), 40);
        // Integer division can leave up to six pixels unused on the right; for example, width 1080
        // gives cellSize 154 and a 1078px grid.
        int cellSize = width / 7;
        paint.setStrokeWidth(1);
        int currY = 0;
        // 绘制日历控件的头部区域
        for (int k = 0; k < monthCount; k++) {
            // First pass draws the header, weekday row and grid lines for each month. currY
            // advances by the same per-month height used in contentHeight.
            paint.setColor(0xFF74E4D2);
            canvas.drawRoundRect(
                    new RectF(0, currY, width, currY + headerHeight
                            + 5), 10, 10, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRect(0, currY + headerHeight, width, currY + headerHeight + 5, paint);
            // Every cell of block k carries block k's year and month, so [0][0] always names the
            // shown month. Calendar months are 0-based, hence the +1.
            String str = this.cells[k][0][0].year + "年" + (this.cells[k][0][0].month + 1) + "月";
            Rect bounds = new Rect();
            paint.getTextBounds(str, 0, str.length(), bounds);
            // The icon sits 10dp left of the centred title and is centred vertically in the
            // header.
            canvas.drawBitmap(dateIcon,
                    width / 2 - bounds.width() / 2 - dateIcon.getWidth()
                            - DisplayUtils.dpToPx(getContext(), 10), currY
                            + (headerHeight - dateIcon.getHeight()) / 2, paint);
            // A baseline at the header's middle plus half the text size approximates vertical
            // centring.
            canvas.drawText(str, width / 2 - bounds.width() / 2, currY
                    + headerHeight / 2 + textSize / 2, paint);

            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(0, currY + headerHeight, width, currY
                    + headerHeight + cellSize, paint);
            // At each weekday column boundary, a white and a grey line one pixel apart give the
            // divider two tones.
            for (int i = 1; i < 7; i++) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawLine(i * cellSize - 0.5f, currY + headerHeight
                        + 4, i * cellSize - 0.5f, currY + headerHeight
                        + cellSize - 4, paint);
                paint.setColor(0xFFBEBFBF);
                canvas.drawLine(i * cellSize + 0.5f, currY + headerHeight
                        + 4, i * cellSize + 0.5f, currY + headerHeight
                        + cellSize - 4, paint);

            }
            paint.setColor(0xFFA1A4A3);
            for (int i = 0; i < 7; i++) {
                String weekName;
                if (i >= 0 && i < CalendarView.weekNames.length) {
                    weekName = CalendarView.weekNames[i];
                } else {
                    weekName = "";
                }
                bounds = new Rect();
                paint.getTextBounds(weekName, 0, weekName.length(), bounds);
                canvas.drawText(weekName, cellSize * i + cellSize / 2
                        - bounds.width() / 2, currY + headerHeight + cellSize
                        / 2 + textSize / 2, paint);
            }

            // Vertical grid lines run from the bottom of the weekday row to the end of the sixth
            // day row.
            paint.setStrokeWidth(2);
            paint.setColor(0xFFF0F0F0);
            for (int i = 1; i < 7; i++) {
                canvas.drawLine(i * cellSize, currY + headerHeight + cellSize,
                        i * cellSize, currY + headerHeight + cellSize
                                * 7, paint);
            }
            paint.setColor(0xFFF0F0F0);
            // i = 2..6 are the five boundaries between the six day rows; the weekday row's lower
            // edge gets no line.
            for (int i = 2; i < 7; i++) {
                canvas.drawLine(0, currY + headerHeight + cellSize * i, width,
                        currY + headerHeight + cellSize * i, paint);
            }
            // Outer border: the left, right and bottom edges of the month.
            paint.setColor(0xFFE8E8E9);
            canvas.drawLine(1, currY + headerHeight, 1, currY + headerHeight
                    + cellSize * 7, paint);
            canvas.drawLine(width - 1, currY + headerHeight, width - 1, currY
                    + headerHeight + cellSize * 7, paint);
            canvas.drawLine(0, currY + headerHeight + cellSize
                    * 7, width, currY + headerHeight
                    + cellSize * 7, paint);
            currY = currY + cellSize * 7 + headerHeight
                    + monthGap;
        }

        // 绘制日历控件的格子
        int daysOfWeek = 7;
        // Second pass repeats the same currY steps so cell bounds line up with the grid drawn
        // above.
        currY = 0;
        for (int k = 0; k < monthCount; k++) {
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < daysOfWeek; j++) {
                    // Row i sits one cell below the weekday row, so its top is headerHeight +
                    // (i+1)*cellSize. These bounds are the only hit areas onTouchEvent uses, so
                    // touches map to what was last drawn.
                    cells[k][i][j].bounds = new Rect(j * cellSize, currY
                            + headerHeight + (i + 1) * cellSize, (j + 1)
                            * cellSize, currY + headerHeight + (i + 2)
                            * cellSize);

                    DayCell dayCell = cells[k][i][j];

                    // The cell paint's colour is saved and restored so a per-state colour does not
                    // stay on the cell.
                    savedColor = dayCell.paint.getColor();
                    // State 2 fills the square and shows the target text instead of the day
                    // number; state 1 shows "今日" instead of the number.
                    if (dayCell.state == 2) {
                        dayCell.paint.setColor(0xFFF8AD90);
                        canvas.drawRect(dayCell.bounds, dayCell.paint);
                        dayCell.paint.setColor(0xFFFFFFFF);
                        canvas.drawText(dayCell.owner.target,
                                dayCell.bounds.centerX(), dayCell.bounds.centerY()
                                        + dayCell.owner.textSize / 2, dayCell.paint);
                    }else if(dayCell.state == 1){
                        dayCell.paint.setColor(0xFF252524);
                        canvas.drawText("今日", dayCell.bounds.centerX(),
                                dayCell.bounds.centerY()
                                        + dayCell.owner.textSize / 2, dayCell.paint);
                    }else{
                        if(dayCell.state == 0) {
                            dayCell.paint.setColor(0xFF252524);
                        }else if(dayCell.state == 3) {
                            dayCell.paint.setColor(0xFFA1A4A3);
                        }
                        canvas.drawText("" + dayCell.day, dayCell.bounds.centerX(),
                                dayCell.bounds.centerY()
                                        + dayCell.owner.textSize / 2, dayCell.paint);
                    }

                    dayCell.paint.setColor(savedColor);
                }
            }
            currY = currY + cellSize * 7 + headerHeight
                    + monthGap;
        }
        super.onDraw(canvas);
    }

    /**
     * 测量控件的宽度和高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;

        // Width: an exact spec wins; otherwise the screen width plus padding is used, capped by an
        // AT_MOST limit.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            w = widthSize;
        } else {
            w = screenWidth;
            w += getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                w = Math.min(w, widthSize);
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Height follows the same rule with contentHeight; an exact height below contentHeight
        // clips the lower months.
        if (heightMode == MeasureSpec.EXACTLY) {
            h = heightSize;
        } else {
            h = contentHeight;
            h += getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                h = Math.min(h, heightSize);
            }
        }
        setMeasuredDimension(w, h);

    }

    /**
     * 对于用户触摸屏幕的事件的处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every cell is tested, skipping state 3. A hit stores the packed index; for
                // example, month 1, row 3, column 5 gives 135.
                for (int k = 0; k < monthCount; k++) {
                    for (int i = 0; i < 6; i++) {
                        for (int j = 0; j < 7; j++) {
                            DayCell dayCell = cells[k][i][j];
                            boolean pressed = dayCell.bounds.contains(x, y)
                                    && dayCell.state != 3;
                            if (pressed) {
                                selectedIndex = k*100+i*10+j;
                                cellPressed = true;
                            }
                        }
                    }
                }
                // Open square of half-width touchSlop around each button centre.
                if (x < prevButtonX + touchSlop && x > prevButtonX - touchSlop
                        && y < prevButtonY + touchSlop
                        && y > prevButtonY - touchSlop) {
                    prevPressed = true;
                }
                if (x < nextButtonX + touchSlop && x > nextButtonX - touchSlop
                        && y < nextButtonY + touchSlop
                        && y > nextButtonY - touchSlop) {
                    nextPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The cell hit on ACTION_DOWN is reported wherever the finger lifts. 135 unpacks
                // as 135/100 = 1, 135/10%10 = 3 and 135%10 = 5. Cell states are not changed here.
                if (cellPressed) {
                    cellPressed = false;
                    if (cellTouchListener != null) {
                        cellTouchListener.onDateSelected(cells[selectedIndex/100][selectedIndex/10%10][selectedIndex%10]);
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture, and so its
        // ACTION_UP, coming to this view.
        return true;
    }

    public void setOnCellTouchListener(OnCellTouchListener listener) {
        cellTouchListener = listener;
    }

    /**
     * Text drawn in the state 2 cell; it is read at draw time, so a change shows on the next
     * redraw.
     */
    private String target = "出发";

    public void setTarget(String t) {
        target = t;
    }
}
