/*
 * Robolectric tests for the train search flow: the inquiry form, station search (hot cities, typed
 * matches, a history list with swipe-to-delete, the located city), the date calendar, the results
 * list with day paging, pull-to-refresh and a sort popup, and a train's detail with its seats and
 * stops. Screens share stations, date, results and the chosen train through the AppState singleton
 * held in app. Before each test a static flag and the sort type are reset, and after each test any
 * location fix is cleared, so tests do not leak into one another. Touch helpers send MotionEvent
 * sequences and advance the main looper, so that animated list changes finish before the test
 * checks them.
 */
package com.melverex.trip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.MonthDisplayHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.melverex.trip.AppTestBase;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.act.HotelInquireActivity;
import com.melverex.trip.lib.DisplayUtils;
import com.melverex.trip.train.act.CalendarActivity;
import com.melverex.trip.train.act.InquireResultActivity;
import com.melverex.trip.train.act.StationSearchActivity;
import com.melverex.trip.train.act.TrainDetailActivity;
import com.melverex.trip.train.act.TrainInquireActivity;
import com.melverex.trip.train.model.TrainItem;
import com.melverex.trip.train.model.TravelRecord;
import com.melverex.trip.view.CalendarView;
import com.melverex.trip.view.PullToRefreshListView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class TrainSearchTest extends AppTestBase {

    /**
     * The AppState singleton, read again before each test.
     */
    private AppState app;

    @Before
    public void freshScreens() {
        app = AppState.getInstance();
        // firstResume is static, so it lasts between tests in the same run; it is set back so
        // every detail screen starts from the same value.
        TrainDetailActivity.firstResume = true;
        // The sort popup test expects the departure-time checkmark to be showing first, which is
        // sort type 0.
        app.sortType = 0;
    }

    @After
    public void noFix() {
        // localCityNeedsALocationFix sets a fix; clearing it stops later station searches from
        // seeing a location.
        LocationManagerProxy.setFix(null);
    }

    /**
     * Unlike the other overload, this one calls idle() after setup, so a results query made on
     * create has finished before the test reads the list.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> screen, int startOrEnd) {
        // The extra says which field the search fills: the tests show 0 setting the start station
        // and 1 setting the end station.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("start_or_end", startOrEnd);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String next(Activity activity) {
        // Pops the intent, so each started screen is reported once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void stations(String from, String to) {
        app.saveTrainStartStation(from);
        app.saveTrainEndStation(to);
    }

    /** The splash's part: the station file in the data directory, opened at once as the app opens it. */
    private void installStations() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = context.getResources().openRawResource(R.raw.station_name);
             FileOutputStream out = new FileOutputStream(AppConstants.DATA_DIR + "station_name_1.db")) {
            in.transferTo(out);
        }
        app.getStationDb();
    }

    /** The train codes the results list shows (its adapter counts the pull header in positions). */
    private static String trains(ListView list) {
        // getCount gives the number of trains, but getItem takes list positions, where 0 is the
        // pull header. For "G1,D311,T109", the count is 3 and the items are read at 1, 2 and 3.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            codes.append(i == 0 ? "" : ",").append(((TrainItem) adapter.getItem(i + 1)).getTrainNo());
        }
        return codes.toString();
    }

    private static PopupWindow sortPopup(InquireResultActivity results) throws Exception {
        // The popup is a private field, so it is read by reflection to check whether it is showing
        // and to reach its content view.
        Field popup = InquireResultActivity.class.getDeclaredField("sortPopup");
        popup.setAccessible(true);
        return (PopupWindow) popup.get(results);
    }

    // ---- 1. inquiry form

    @Test
    public void formShowsStationsAndDateAndStartsEachStep() {
        stations("北京", "上海");
        TrainInquireActivity form = start(TrainInquireActivity.class);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // With no date chosen, the form is expected to show tomorrow's day of the month.
        assertEquals("北京", text(form.getWindow().getDecorView(), R.id.train_inquire_start_station));
        assertEquals(String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)), text(form.getWindow().getDecorView(), R.id.train_inquire_day));

        // The exchange button swaps the stations on screen and in AppState.
        form.findViewById(R.id.train_inquire_exchange).performClick();
        assertEquals("上海", text(form.getWindow().getDecorView(), R.id.train_inquire_start_station));
        assertEquals("北京", app.getTrainEndStation());

        form.findViewById(R.id.train_inquire_end_station).performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(StationSearchActivity.class.getName(), search.getComponent().getClassName());
        // The end station opens the search with start_or_end set to 1.
        assertEquals(1, search.getIntExtra("start_or_end", -1));

        form.findViewById(R.id.train_inquire_date).performClick();
        assertEquals(CalendarActivity.class.getName(), next(form));
        // Class.toString() gives "class " followed by the name, and the calendar later compares
        // this stored "from" value in the same form.
        assertEquals(TrainInquireActivity.class.toString(),
                form.getSharedPreferences("calendar", 0).getString("from", null));

        // The switch turns on AppState.cacheEnabled, which the results test shows limits results
        // to G and D trains.
        form.findViewById(R.id.train_inquire_switch).performClick();
        assertTrue(app.cacheEnabled);

        form.findViewById(R.id.train_inquire_inquire).performClick();
        assertEquals(InquireResultActivity.class.getName(), next(form));
        // Inquiring saves a travel record of the pair as it stood after the swap.
        TravelRecord record = (TravelRecord) app.getTrainQuery().loadRecords().get(0);
        assertEquals("上海 - 北京", record.startStation + " - " + record.endStation);
    }

    @Test
    public void formRefusesMissingStations() {
        TrainInquireActivity form = start(TrainInquireActivity.class);
        form.findViewById(R.id.train_inquire_inquire).performClick();
        // The start station is checked before the end station, and neither refusal starts a screen
        // or saves a record.
        assertEquals("请输入起点站", ShadowToast.getTextOfLatestToast());
        app.saveTrainStartStation("北京");
        form.findViewById(R.id.train_inquire_inquire).performClick();
        assertEquals("请输入到达站", ShadowToast.getTextOfLatestToast());
        assertNull(next(form));
        assertEquals(0, app.getTrainQuery().loadRecords().size());
    }

    // ---- 2. station search

    @Test
    public void hotCityAndTypedPrefixesPickTheStation() throws Exception {
        // The search screen reads stations from the database file, so it must be copied before the
        // screen starts.
        installStations();
        StationSearchActivity search = start(StationSearchActivity.class, 0);
        ListView hot = (ListView) search.findViewById(R.id.station_search_hot_city_list);
        assertEquals(AppConstants.CITIES.length, hot.getAdapter().getCount());
        // The hot list has one row for each entry in AppConstants.CITIES. Clicking position 6 is
        // expected to pick 南京 as the start station and return to the form.
        hot.performItemClick(null, 6, 6);
        assertEquals("南京", app.getTrainStartStation());
        assertEquals(TrainInquireActivity.class.getName(), next(search));

        search = start(StationSearchActivity.class, 1);
        EditText input = (EditText) search.findViewById(R.id.station_search_input);
        ListView found = (ListView) search.findViewById(R.id.station_search_search_list);
        // Each way of typing the name (Chinese characters, capital initials or the full lower-case
        // spelling) shows the same two matches in the search list, which is made visible.
        for (String typed : new String[] {"南京", "NJ", "nanjing"}) {
            input.setText(typed);
            assertEquals(View.VISIBLE, found.getVisibility());
            assertEquals(typed, 2, found.getAdapter().getCount());
        }
        input.setText("shhq");
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("上海虹桥", app.getTrainEndStation());
        assertEquals(TrainInquireActivity.class.getName(), next(search));

        // Clearing the input hides the match list and shows the hot list again.
        input.setText("");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, hot.getVisibility());
    }

    /** The station search's history tab, laid out, after these trips were searched. */
    private ListView historyTab(String[]... trips) {
        for (String[] trip : trips) {
            TravelRecord record = new TravelRecord();
            record.startStation = trip[0];
            record.endStation = trip[1];
            app.getTrainQuery().saveRecord(record);
        }
        StationSearchActivity search = start(StationSearchActivity.class, 0);
        search.findViewById(R.id.station_search_record).performClick();
        ListView records = (ListView) search.findViewById(R.id.station_search_record_list);
        // populateItems lays out the rows, so getChildAt and the row positions used by the swipes
        // work.
        shadowOf(records).populateItems();
        return records;
    }

    @Test
    public void historyTabPicksAndSwipeDeletesRecords() {
        ListView records = historyTab(new String[] {"北京", "上海"}, new String[] {"南京", "杭州"});
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(2, records.getAdapter().getCount());

        View row = records.getChildAt(0);
        String swiped = text(row, R.id.train_inquire_record_item_title);
        // A drag from x 10 to 300 across the middle of the first row deletes that record from the
        // store and from the adapter.
        swipe(records, row.getTop() + row.getHeight() / 2, 10, 100, 250, 300);
        List left = app.getTrainQuery().loadRecords();
        assertEquals(1, left.size());
        assertEquals(1, records.getAdapter().getCount());
        TravelRecord kept = (TravelRecord) left.get(0);
        assertFalse(swiped.equals(kept.startStation + " - " + kept.endStation));

        // The remaining record is now at position 0, and clicking it fills both stations.
        records.performItemClick(null, 0, 0);
        assertEquals(kept.startStation, app.getTrainStartStation());
        assertEquals(kept.endStation, app.getTrainEndStation());
    }

    /** A finger down at the first x, moving through the others 10 ms apart, up at the last; then any slide-out ends. */
    private static void swipe(ListView list, int y, int... xs) {
        // Event times are t, then t+10·i for the moves, and t+10·(number of points) for the up.
        // The up is sent at the last x.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // 40 rounds of 50 ms plus computeScroll advance two seconds, so any slide-out animation
        // and the delete that follows it finish.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            list.computeScroll();
        }
    }

    @Test
    public void aQuickFlickDeletesAndAStrayDragLeavesTheNextTapAClick() {
        ListView records = historyTab(new String[] {"北京", "上海"}, new String[] {"南京", "杭州"}, new String[] {"天津", "济南"});
        View row = records.getChildAt(0);
        int y = row.getTop() + row.getHeight() / 2;

        // a sideways drag on the empty space below the rows, then a tap on the first row picks it
        int below = records.getChildAt(2).getBottom() + 20;
        assertTrue(below < records.getHeight());
        swipe(records, below, 10, 100, 200);
        // One x gives a down and up at the same spot, so the row sees a click. It picks the first
        // row, and no record is deleted.
        swipe(records, y, 50);
        assertEquals(text(row, R.id.train_inquire_record_item_title), app.getTrainStartStation() + " - " + app.getTrainEndStation());
        assertEquals(3, app.getTrainQuery().loadRecords().size());

        // a fling shorter than a third of the screen
        swipe(records, y, 10, 40, 70);
        assertEquals(2, app.getTrainQuery().loadRecords().size());
    }

    @Test
    public void localCityNeedsALocationFix() {
        StationSearchActivity search = start(StationSearchActivity.class, 1);
        search.findViewById(R.id.station_search_local).performClick();
        // With no fix, the button shows a "locating" toast and starts nothing.
        assertEquals("正在定位，请稍后……", ShadowToast.getTextOfLatestToast());
        assertNull(next(search));

        AMapLocation fix = new AMapLocation("lbs");
        // The city comes as 杭州市, and the end station is expected to be set to 杭州 without the
        // trailing 市.
        fix.setCity("杭州市");
        LocationManagerProxy.setFix(fix);
        search.findViewById(R.id.station_search_local).performClick();
        assertEquals("杭州", app.getTrainEndStation());
        assertEquals(TrainInquireActivity.class.getName(), next(search));
    }

    // ---- 3. calendar

    /** Touches the day cell of month k (0 = this month) at that row and column. */
    private static void touchCell(CalendarView calendar, int k, int row, int column) {
        // Each month block has a header, seven cell-high rows and a gap, and day row 0 starts one
        // cell below the header. With a width of 700, the cell is 100, so k=1, row 2, column 3
        // gives x=350 and y=(700+header+gap)+header+300+50.
        int cell = calendar.getWidth() / 7;
        int header = DisplayUtils.dpToPx(calendar.getContext(), 40);
        int gap = DisplayUtils.dpToPx(calendar.getContext(), 20);
        int x = column * cell + cell / 2;
        int y = k * (cell * 7 + header + gap) + header + (row + 1) * cell + cell / 2;
        long t = SystemClock.uptimeMillis();
        // The down and up are at the same point and time, so the calendar sees a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void calendarPicksOnlyComingDaysAndReturnsToItsCaller() {
        Context context = RuntimeEnvironment.getApplication();
        // The calendar returns to the screen named in the "from" preference, so the results screen
        // is stored there before it starts.
        context.getSharedPreferences("calendar", 0).edit().putString("from", InquireResultActivity.class.toString()).commit();
        CalendarActivity picker = start(CalendarActivity.class);
        CalendarView calendar = (CalendarView) picker.findViewById(R.id.calendar_calendar);
        // The view is drawn once onto an offscreen bitmap of its own size before any cell is
        // touched.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar today = Calendar.getInstance();
        String tomorrow = app.getDateString();

        // the first grid cell of this month: a day of the month before, or a day already past
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            touchCell(calendar, 0, 0, 0);
            assertNull(next(picker));
            assertEquals(tomorrow, app.getDateString());
        }

        Calendar pick = Calendar.getInstance();
        pick.add(Calendar.MONTH, 1);
        pick.set(Calendar.DAY_OF_MONTH, 15);
        // MonthDisplayHelper gives the row and column of the 15th next month, which touchCell
        // turns into a point in the second month block.
        MonthDisplayHelper month = new MonthDisplayHelper(pick.get(Calendar.YEAR), pick.get(Calendar.MONTH));
        touchCell(calendar, 1, month.getRowOf(15), month.getColumnOf(15));
        // The date string is year-month-day with the month not zero-padded, for example 2024-3-15
        // for the 15th of March.
        assertEquals(pick.get(Calendar.YEAR) + "-" + (pick.get(Calendar.MONTH) + 1) + "-15", app.getDateString());
        assertEquals(InquireResultActivity.class.getName(), next(picker));

        // Changing the preference changes where the same tap returns, so the caller is read on
        // each pick.
        context.getSharedPreferences("calendar", 0).edit().putString("from", HotelInquireActivity.class.toString()).commit();
        touchCell(calendar, 1, month.getRowOf(15), month.getColumnOf(15));
        assertEquals(HotelInquireActivity.class.getName(), next(picker));
    }

    // ---- 4. results

    @Test
    public void resultsListTheDaysTrainsAndRequeryByDayAndPull() {
        stations("北京", "上海");
        InquireResultActivity results = start(InquireResultActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.inquire_result_list);
        // Beijing to Shanghai gives three trains in departure order.
        assertEquals("G1,D311,T109", trains(list));
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("北京南 09:00 上海虹桥 13:55 4小时55分", text(row, R.id.inquire_result_item_start_station) + " "
                + text(row, R.id.inquire_result_item_start_time) + " " + text(row, R.id.inquire_result_item_end_station)
                + " " + text(row, R.id.inquire_result_item_end_time) + " " + text(row, R.id.inquire_result_item_cost));
        View seat = ((LinearLayout) row.findViewById(R.id.inquire_result_item_seat)).getChildAt(0);
        assertEquals("二等座320", text(seat, R.id.train_seat_item_name) + text(seat, R.id.train_seat_item_surplus));

        // the switch's flag: only G/D trains
        app.cacheEnabled = true;
        results.findViewById(R.id.date_frame_next).performClick();
        idle();
        assertEquals("G1,D311", trains(list));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        assertEquals(app.getDisplayDate(), text(results.getWindow().getDecorView(), R.id.date_frame_date_text));
        assertEquals(day.get(Calendar.DAY_OF_MONTH), app.getDay());

        // a pull down the list re-queries
        app.cacheEnabled = false;
        int y = 5;
        long t = SystemClock.uptimeMillis();
        // onTouchEvent is called directly: the pull starts 5 px down and moves 900 px in steps of
        // 100 over one second, which triggers a re-query with the filter now off.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int dy = 0; dy <= 900; dy += 100) {
            list.onTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, y + 900, 0));
        idle();
        assertEquals("G1,D311,T109", trains(list));

        // back to today, then yesterday: the server refuses a past day
        results.findViewById(R.id.date_frame_previous).performClick();
        idle();
        results.findViewById(R.id.date_frame_previous).performClick();
        idle();
        assertEquals("G1,D311,T109", trains(list));
        results.findViewById(R.id.date_frame_previous).performClick();
        idle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不能查询今天以前的车次", shadowOf(refused).getMessage().toString());
    }

    @Test
    public void sortPopupOrdersByDepartureTicketsOrDuration() throws Exception {
        stations("北京", "南京");
        InquireResultActivity results = start(InquireResultActivity.class);
        ListView list = (ListView) results.findViewById(R.id.inquire_result_list);
        // The popup opens with the departure-time checkmark shown, which matches sortType 0 set
        // before the test.
        results.findViewById(R.id.inquire_result_sort).performClick();
        View popup = sortPopup(results).getContentView();
        assertTrue(sortPopup(results).isShowing());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.inquire_result_popup_time_checkmark).getVisibility());

        // Each choice re-sorts the list, moves the checkmark and closes the popup. The content
        // view kept from before still takes clicks afterwards.
        popup.findViewById(R.id.inquire_result_popup_surplus).performClick();
        assertEquals("G1,T109,D311,G41", trains(list));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.inquire_result_popup_surplus_checkmark).getVisibility());
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.inquire_result_popup_time_checkmark).getVisibility());
        assertFalse(sortPopup(results).isShowing());

        popup.findViewById(R.id.inquire_result_popup_use_time).performClick();
        assertEquals("G41,G1,D311,T109", trains(list));
        popup.findViewById(R.id.inquire_result_popup_time).performClick();
        assertEquals("G1,G41,D311,T109", trains(list));
    }

    @Test
    public void anEmptyDayAlertsAndARowOpensTheDetail() {
        stations("北京", "广州");
        // A pair with no direct train gives an alert and no list.
        start(InquireResultActivity.class);
        assertEquals("没有直达列车，请返回重新输入",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        stations("济南", "杭州");
        InquireResultActivity results = start(InquireResultActivity.class);
        ListView list = (ListView) results.findViewById(R.id.inquire_result_list);
        assertEquals("G41", trains(list));
        // Position 1 is the first train, since position 0 is the pull header.
        list.performItemClick(null, 1, 1);
        assertEquals("G41", app.getTrainSession().getTrainNo());
        assertEquals(TrainDetailActivity.class.getName(), next(results));
    }

    // ---- 5. train detail

    @Test
    public void detailShowsSeatsAndStopsAndRequeriesThatTrain() {
        stations("天津", "上海");
        start(InquireResultActivity.class);
        // The detail screen reads the chosen train from AppState, so it is set from the first
        // result before the screen starts.
        app.setTrainSession((TrainItem) app.getTrainResults().get(0));
        assertEquals("G1", app.getTrainSession().getTrainNo());
        TrainDetailActivity detail = start(TrainDetailActivity.class);

        LinearLayout seats = (LinearLayout) detail.findViewById(R.id.train_detail_surplus_ticket_list);
        // each seat row is followed by a divider; G1 天津南 - 上海虹桥 is 1196 km
        View second = seats.getChildAt(0);
        // Child 0 is the 二等座 row, showing its price and the 320 seats left, and its book button is
        // enabled. Child 4, the third row, is 商务座, and its button is disabled.
        assertEquals("二等座 502.5 320", text(second, R.id.surplus_ticket_item_type) + " "
                + text(second, R.id.surplus_ticket_item_price) + " " + text(second, R.id.surplus_ticket_item_surplus));
        assertTrue(second.findViewById(R.id.surplus_ticket_item_order).isEnabled());
        View business = seats.getChildAt(4);
        assertEquals("商务座", text(business, R.id.surplus_ticket_item_type));
        assertFalse(business.findViewById(R.id.surplus_ticket_item_order).isEnabled());

        LinearLayout stops = (LinearLayout) detail.findViewById(R.id.train_detail_detail_list);
        assertEquals(View.VISIBLE, stops.getVisibility());
        // The stop list is expected to be shown with twelve children. Child 2 is 天津南, with
        // arrival, departure and a stay of 2.
        assertEquals(12, stops.getChildCount());
        View tianjin = stops.getChildAt(2);
        assertEquals("天津南 09:33 09:35 2", text(tianjin, R.id.train_detail_item_station) + " "
                + text(tianjin, R.id.train_detail_item_arrive) + " " + text(tianjin, R.id.train_detail_item_leave)
                + " " + text(tianjin, R.id.train_detail_item_stay_time));

        // The next day re-queries only this train: the results hold one item, the chosen train is
        // still G1, and the seat list is rebuilt with six children, three rows each followed by a
        // divider.
        detail.findViewById(R.id.date_frame_next).performClick();
        idle();
        assertEquals(1, app.getTrainResults().size());
        assertEquals("G1", app.getTrainSession().getTrainNo());
        assertEquals(app.getDisplayDate(), text(detail.getWindow().getDecorView(), R.id.date_frame_date_text));
        assertEquals(6, seats.getChildCount());
    }
}
