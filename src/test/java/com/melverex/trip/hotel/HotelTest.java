/*
 * Robolectric tests for hotel booking: the search form, city search, the result list with its
 * sorting, paging and filter, the hotel detail with photos and map, and the booking form. No test
 * moves directly from one screen to the next. It clicks a control, checks the class of the next
 * started activity, then builds that activity itself, and the new screen works from what the
 * earlier screen left in the AppState singleton. Before each test the city, area, zone and brand
 * resources are copied into DATA_DIR, any location fix is cleared, and a two-night stay from a
 * Thursday is set. Orders the booking form sends are read back from HotelDesk.ORDERS.
 */
package com.melverex.trip.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.MapView;
import com.melverex.trip.AppTestBase;
import com.melverex.trip.act.HomeActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.act.CitySearchActivity;
import com.melverex.trip.hotel.act.HotelDetailActivity;
import com.melverex.trip.hotel.act.HotelFillOrderActivity;
import com.melverex.trip.hotel.act.HotelFilterActivity;
import com.melverex.trip.hotel.act.HotelImageActivity;
import com.melverex.trip.hotel.act.HotelInquireActivity;
import com.melverex.trip.hotel.act.HotelListActivity;
import com.melverex.trip.hotel.act.HotelMapActivity;
import com.melverex.trip.hotel.data.City;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.stub.HotelDesk;
import com.melverex.trip.train.act.CalendarActivity;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HotelTest extends AppTestBase {

    /** The data files as the splash copies them, no location fix, and a Thursday check-in for two nights. */
    @Before
    public void dataFilesAndDates() throws Exception {
        // Each raw resource is written to its <name>_1.db file. The copy replaces any earlier
        // file, so every test reads the same city, area, zone and brand data.
        Context app = RuntimeEnvironment.getApplication();
        String[] names = {"city", "area", "zone", "brand"};
        int[] raws = {R.raw.city, R.raw.area, R.raw.zone, R.raw.brand};
        for (int i = 0; i < names.length; i++) {
            try (InputStream in = app.getResources().openRawResource(raws[i])) {
                Files.copy(in, Paths.get(AppConstants.DATA_DIR + names[i] + "_1.db"),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // With no fix set, the locate buttons only report that they are still locating. Tests that
        // need a position set one themselves.
        LocationManagerProxy.setFix(null);
        // The month argument counts from zero, so (2027, 2, 4) is 4 March 2027, a Thursday. The
        // check-out string counts months from one, so two nights later reads "2027-3-6".
        AppState.getInstance().setDate(2027, 2, 4);
        AppState.getInstance().setNights(2);
        AppState.getInstance().checkOutDate = "2027-3-6";
    }

    /**
     * Saves a city that has only a name and an id. Screens built after this call work with that
     * city.
     */
    private static void saveCity(String name, int id) {
        City city = new City();
        city.name = name;
        city.id = id;
        AppState.getInstance().saveCity(city);
    }

    /**
     * Builds a location with only the city name, latitude and longitude set, the fields these
     * tests vary.
     */
    private static AMapLocation fix(String city, double lat, double lon) {
        AMapLocation location = new AMapLocation("lbs");
        location.setCity(city);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Returns the class name of the next activity the given one started, or null when none was
     * started. Reading also removes it from the queue, so each call checks a new launch.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up from the content view so one helper serves both activities and inflated
     * rows.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** The form's Beijing search with the keyword, as the list screen shows it. */
    private static HotelListActivity search(String keyword) {
        // The search always runs in Beijing (id 1). The form's click must start the list, and the
        // list built afterwards runs the query the form set up.
        saveCity("北京", 1);
        HotelInquireActivity form = Robolectric.buildActivity(HotelInquireActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.hotel_inquire_keyword)).setText(keyword);
        form.findViewById(R.id.hotel_inquire_inquire).performClick();
        assertEquals(HotelListActivity.class.getName(), started(form));
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class).setup().get();
        idle();
        return list;
    }

    /** Hotel rows of the list, without its header and footer rows. */
    private static int rows(ListView list) {
        // The adapter wraps the hotels in one header row and one footer row. Three hotels give a
        // count of 5, with hotel rows at positions 1 to 3 and the footer at 4.
        return list.getAdapter().getCount() - 2;
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new view without a recycled one, so the row shows the data as it
        // stands now.
        return list.getAdapter().getView(position, null, list);
    }

    private static void clickRow(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Passing the row view, position and item id drives the list's item click listener as a
        // tap would.
        list.performItemClick(row(list, position), position, adapter.getItemId(position));
        idle();
    }

    /** The detail of the list's hotel at the row, opened as the row click opens it. */
    private static HotelDetailActivity detail(HotelListActivity list, int position) {
        // The detail built after the row click shows the hotel that the click chose.
        clickRow(list.listView, position);
        assertEquals(HotelDetailActivity.class.getName(), started(list));
        return Robolectric.buildActivity(HotelDetailActivity.class).setup().get();
    }

    @Test
    public void homeOpensTheHotelForm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_hotel).performClick();
        assertEquals(HotelInquireActivity.class.getName(), started(home));
    }

    @Test
    public void formCountsNightsOpensTheCalendarAndNeedsACity() {
        // From 30 January with the two nights from @Before, check-out is 1 February. One add makes
        // 3 nights, and check-out becomes 2 February, stored as "2027-2-2".
        AppState.getInstance().setDate(2027, 0, 30);
        HotelInquireActivity form = Robolectric.buildActivity(HotelInquireActivity.class).setup().get();
        assertEquals("1月30日", text(form, R.id.hotel_inquire_date));
        assertEquals("2月1日", text(form, R.id.hotel_inquire_leave_date));
        assertEquals("", text(form, R.id.hotel_inquire_city));

        form.findViewById(R.id.hotel_inquire_add).performClick();
        assertEquals("3", text(form, R.id.hotel_inquire_days));
        assertEquals("共3晚", text(form, R.id.hotel_inquire_total_days));
        assertEquals("2027-2-2", AppState.getInstance().checkOutDate);
        // Nights stay within 1..28. Adding at 28 shows the upper-limit toast and leaves 28;
        // subtracting at 1 shows the lower-limit toast and leaves 1.
        AppState.getInstance().setNights(28);
        form.findViewById(R.id.hotel_inquire_add).performClick();
        assertEquals("不能超过28晚", ShadowToast.getTextOfLatestToast());
        assertEquals(28, AppState.getInstance().nights);
        AppState.getInstance().setNights(1);
        form.findViewById(R.id.hotel_inquire_sub).performClick();
        assertEquals("不能少于1晚", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(form, R.id.hotel_inquire_days));

        // With no saved city the search is refused with a choose-a-city toast, and nothing is
        // started.
        form.findViewById(R.id.hotel_inquire_inquire).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(started(form));

        // The date row opens the calendar and stores the form's Class.toString() under "from" in
        // the calendar preferences.
        form.findViewById(R.id.hotel_inquire_date_bg).performClick();
        assertEquals(CalendarActivity.class.getName(), started(form));
        assertEquals(HotelInquireActivity.class.toString(),
                form.getSharedPreferences("calendar", 0).getString("from", null));
    }

    @Test
    public void formLocatesItsCity() {
        HotelInquireActivity form = Robolectric.buildActivity(HotelInquireActivity.class).setup().get();
        // Without a fix, the first press only shows the locating toast.
        form.findViewById(R.id.hotel_inquire_locate).performClick();
        assertEquals("正在定位，请稍后……", ShadowToast.getTextOfLatestToast());

        // The fix's city "杭州市" is shown and saved as 杭州, which is id 17 in the copied city data.
        LocationManagerProxy.setFix(fix("杭州市", 30.25, 120.16));
        form.findViewById(R.id.hotel_inquire_locate).performClick();
        assertEquals("杭州", text(form, R.id.hotel_inquire_city));
        assertEquals(17, AppState.getInstance().getSavedCity().id);

        // A fix in a city missing from the data gives the not-found toast and keeps the city saved
        // before.
        AppState.getInstance().setLocation(fix("纽约市", 40.7, -74.0));
        form.findViewById(R.id.hotel_inquire_locate).performClick();
        assertEquals("找不到定位城市", ShadowToast.getTextOfLatestToast());
        assertEquals("杭州", AppState.getInstance().getSavedCity().name);
    }

    @Test
    public void citySearchPicksHotTypedAndLocalCities() {
        // The hot list holds 30 cities. Position 1 is 上海, and picking it saves it and returns to
        // the form.
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        ListView hot = (ListView) search.findViewById(R.id.city_search_hot_city_list);
        assertEquals(30, hot.getAdapter().getCount());
        hot.performItemClick(null, 1, 1);
        assertEquals("上海", AppState.getInstance().getSavedCity().name);
        assertEquals(HotelInquireActivity.class.getName(), started(search));

        search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.city_search_input)).setText("上");
        ListView found = (ListView) search.findViewById(R.id.city_search_search_list);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.city_search_hot_city_list).getVisibility());
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 1, 1);
        assertEquals(602, AppState.getInstance().getSavedCity().id);
        assertEquals("上饶", AppState.getInstance().getSavedCity().name);
        assertEquals(HotelInquireActivity.class.getName(), started(search));

        search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        // The local button works like the form's locate: a toast while there is no fix, then with
        // a Beijing fix it saves city 1 and returns to the form.
        search.findViewById(R.id.city_search_local).performClick();
        assertEquals("正在定位，请稍后……", ShadowToast.getTextOfLatestToast());
        LocationManagerProxy.setFix(fix("北京市", 39.9, 116.4));
        search.findViewById(R.id.city_search_local).performClick();
        assertEquals(1, AppState.getInstance().getSavedCity().id);
        assertEquals(HotelInquireActivity.class.getName(), started(search));
    }

    @Test
    public void listShowsSortsPagesAndSearches() {
        // An empty keyword lists Beijing's first page of 3 hotels, starting at position 1 because
        // position 0 is the header.
        HotelListActivity list = search("");
        ListView lv = list.listView;
        assertEquals(3, rows(lv));
        View first = row(lv, 1);
        assertEquals("如家酒店(北京王府井店)", text(first, R.id.hotel_list_item_name));
        assertEquals("快捷连锁", text(first, R.id.hotel_list_item_type));
        assertEquals("4.5分", text(first, R.id.hotel_list_item_total_rate_text));
        assertEquals("268", text(first, R.id.hotel_list_item_price));
        // Without a location fix the distance reads 未知 instead of a number. The rating layout for
        // a 4.5 score holds 5 children.
        assertEquals("未知", text(first, R.id.hotel_list_item_distance));
        assertEquals(5, ((LinearLayout) first.findViewById(R.id.hotel_list_item_total_rate_layout)).getChildCount());

        // the footer loads page 2 of 2, then loading more is off
        TextView more = (TextView) ((LinearLayout) row(lv, 4)).getChildAt(0);
        // With 3 hotels, position 4 is the footer, and its first child is the load-more text.
        more.performClick();
        idle();
        assertEquals(5, rows(lv));
        assertEquals("北京国贸如家精选酒店", text(row(lv, 5), R.id.hotel_list_item_name));
        assertEquals(View.GONE, more.getVisibility());

        // The first price click sorts ascending and shows the up arrow, so the cheapest hotel
        // (159) comes first. The second click sorts descending with the down arrow, so 1200 comes
        // first.
        list.findViewById(R.id.hotel_list_order_price).performClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.hotel_list_order_price_arrow_up).getVisibility());
        assertEquals("159", text(row(lv, 1), R.id.hotel_list_item_price));
        list.findViewById(R.id.hotel_list_order_price).performClick();
        idle();
        assertEquals(View.GONE, list.findViewById(R.id.hotel_list_order_price_arrow_up).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.hotel_list_order_price_arrow_down).getVisibility());
        assertEquals("1200", text(row(lv, 1), R.id.hotel_list_item_price));
        // a new search pages again from page 1
        assertEquals(3, rows(lv));
        assertEquals(View.VISIBLE, more.getVisibility());
        // Sorting by rating puts an unrated hotel first and hides both price arrows.
        list.findViewById(R.id.hotel_list_order_rate).performClick();
        idle();
        assertEquals("暂无评分", text(row(lv, 1), R.id.hotel_list_item_total_rate_text));
        assertEquals(View.GONE, list.findViewById(R.id.hotel_list_order_price_arrow_down).getVisibility());

        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("国贸");
        // Confirm reruns the search with the typed keyword: 国贸 matches 2 hotels, while 长城 matches
        // none and also shows the no-data toast.
        list.findViewById(R.id.hotel_list_confirm).performClick();
        idle();
        assertEquals(2, rows(lv));
        ((EditText) list.findViewById(R.id.hotel_list_search)).setText("长城");
        list.findViewById(R.id.hotel_list_confirm).performClick();
        idle();
        assertEquals(0, rows(lv));
        assertEquals("未查到酒店数据", ShadowToast.getTextOfLatestToast());

        // The options menu's filter item opens the filter screen.
        shadowOf(list).clickMenuItem(R.id.menu_filter);
        assertEquals(HotelFilterActivity.class.getName(), started(list));
    }

    @Test
    public void listMeasuresAndSortsByDistanceFromTheFix() {
        // The fix sits on the Hilton, so sorting by distance puts it first at 0.0 km.
        AppState.getInstance().setLocation(fix("北京市", 39.909, 116.459));
        HotelListActivity list = search("");
        list.findViewById(R.id.hotel_list_order_distance).performClick();
        idle();
        assertEquals("希尔顿酒店(北京国贸店)", text(row(list.listView, 1), R.id.hotel_list_item_name));
        assertEquals("0.0公里", text(row(list.listView, 1), R.id.hotel_list_item_distance));

        // the filter's distance pick (metres) is sent with the position
        AppState.getInstance().setDistance(1000);
        // A 1000 m radius sent with the fix narrows the Beijing results to 2.
        list.findViewById(R.id.hotel_list_confirm).performClick();
        idle();
        assertEquals(2, rows(list.listView));
    }

    @Test
    public void filterListsOptionsKeepsAPickAndBackSearchesWithIt() {
        saveCity("北京", 1);
        // The form is built after Beijing is saved, so the filter built next lists Beijing's
        // options.
        Robolectric.buildActivity(HotelInquireActivity.class).setup();
        HotelFilterActivity filter = Robolectric.buildActivity(HotelFilterActivity.class).setup().get();
        ListView options = filter.listView;
        // Brands show first: 6 options with 如家 at position 2. Picking it sets brandCode to 1 and
        // moves the check mark to that row only.
        assertEquals(6, rows(options));
        assertEquals("如家", text(row(options, 2), R.id.hotel_filter_item_name));
        clickRow(options, 2);
        assertEquals(1, AppState.getInstance().brandCode);
        assertEquals(View.VISIBLE, row(options, 2).findViewById(R.id.hotel_filter_item_select).getVisibility());
        assertEquals(View.INVISIBLE, row(options, 1).findViewById(R.id.hotel_filter_item_select).getVisibility());

        // Each category switch reloads the options. Beijing has 4 districts, zone row 3 carries
        // code 5002, the star rows follow STAR_LEVELS, and row 4 is level 3.
        RadioGroup category = (RadioGroup) filter.findViewById(R.id.hotel_filter_category);
        category.check(R.id.hotel_filter_area);
        assertEquals(4, rows(options));
        assertEquals("东城区", text(row(options, 2), R.id.hotel_filter_item_name));
        category.check(R.id.hotel_filter_business_zone);
        assertEquals("王府井", text(row(options, 2), R.id.hotel_filter_item_name));
        clickRow(options, 3);
        assertEquals(5002, AppState.getInstance().zoneCode);
        category.check(R.id.hotel_filter_star);
        assertEquals(AppConstants.STAR_LEVELS.length, rows(options));
        clickRow(options, 4);
        assertEquals(3, AppState.getInstance().starLevel);

        // Back is consumed and returns to the list. The rebuilt list searches with all three picks
        // and finds 1 hotel.
        assertTrue(filter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(HotelListActivity.class.getName(), started(filter));
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class).setup().get();
        idle();
        assertEquals(1, rows(list.listView));
        assertEquals("北京国贸如家精选酒店", text(row(list.listView, 1), R.id.hotel_list_item_name));

        // without the star pick, the 国贸 pick still keeps 如家's 王府井 hotel out
        shadowOf(list).clickMenuItem(R.id.menu_filter);
        filter = Robolectric.buildActivity(HotelFilterActivity.class).setup().get();
        ((RadioGroup) filter.findViewById(R.id.hotel_filter_category)).check(R.id.hotel_filter_star);
        // Row 1 of the star category replaces level 3, yet the same single hotel remains.
        clickRow(filter.listView, 1);
        filter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list = Robolectric.buildActivity(HotelListActivity.class).setup().get();
        idle();
        assertEquals(1, rows(list.listView));
        assertEquals("北京国贸如家精选酒店", text(row(list.listView, 1), R.id.hotel_list_item_name));

        // back on the form another city is picked: the filter lists that city's districts and zones
        saveCity("上海", 2);
        // The form built after Shanghai is saved changes the city the filter works with, so its
        // districts and zones become Shanghai's.
        Robolectric.buildActivity(HotelInquireActivity.class).setup();
        filter = Robolectric.buildActivity(HotelFilterActivity.class).setup().get();
        category = (RadioGroup) filter.findViewById(R.id.hotel_filter_category);
        category.check(R.id.hotel_filter_area);
        assertEquals("黄浦区", text(row(filter.listView, 2), R.id.hotel_filter_item_name));
        category.check(R.id.hotel_filter_business_zone);
        assertEquals("外滩", text(row(filter.listView, 2), R.id.hotel_filter_item_name));
    }

    @Test
    public void detailShowsTheHotelItsRoomsAndAmenities() {
        HotelListActivity list = search("");
        HotelDetailActivity detail = detail(list, 1);
        View content = detail.findViewById(android.R.id.content);
        // The first hotel's detail shows its overall and per-aspect ratings, its address and the 2
        // nights from @Before. Its wifi icon is shown and its parking icon hidden.
        assertEquals("4.5分", text(content, R.id.hotel_detail_total_rate_text));
        assertEquals("设施 4.3", text(content, R.id.hotel_detail_facility_rate));
        assertEquals("服务 4.5", text(content, R.id.hotel_detail_service_rate));
        assertEquals("卫生 4.4", text(content, R.id.hotel_detail_clean_rate));
        assertEquals("北京市东城区王府井大街88号", text(content, R.id.hotel_detail_address));
        assertEquals("共2晚", text(content, R.id.hotel_detail_live_days));
        assertEquals(View.VISIBLE, content.findViewById(R.id.hotel_detail_wifi).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.hotel_detail_parking).getVisibility());

        // The amenity text starts hidden. Open shows the amenities joined by 、, and close hides
        // them again.
        TextView amenity = (TextView) content.findViewById(R.id.hotel_detail_amenity_text);
        assertEquals(View.GONE, amenity.getVisibility());
        content.findViewById(R.id.hotel_detail_open).performClick();
        assertEquals(View.VISIBLE, amenity.getVisibility());
        assertEquals("免费WiFi、餐厅、24小时热水", amenity.getText().toString());
        content.findViewById(R.id.hotel_detail_close).performClick();
        assertEquals(View.GONE, amenity.getVisibility());

        // Each room plan inflates one child. The second is the twin room at 288, and booking it
        // selects plan 1001-2 before opening the order form.
        LinearLayout rooms = (LinearLayout) content.findViewById(R.id.hotel_detail_rooms);
        assertEquals(2, rooms.getChildCount());
        View room = rooms.getChildAt(1);
        assertEquals("双床房", text(room, R.id.hotel_detail_room_item_name));
        assertEquals("双床1.2米", text(room, R.id.hotel_detail_room_item_bed));
        assertEquals("￥288", text(room, R.id.hotel_detail_room_item_price));
        room.findViewById(R.id.hotel_detail_room_item_booking).performClick();
        assertEquals(HotelFillOrderActivity.class.getName(), started(detail));
        assertEquals("1001-2", AppState.getInstance().selectedRoomPlan.planCode);

        // a full room cannot be booked; a guaranteed one is marked
        detail = detail(search("希尔顿"), 1);
        rooms = (LinearLayout) detail.findViewById(R.id.hotel_detail_rooms);
        assertEquals(View.VISIBLE, rooms.getChildAt(0).findViewById(R.id.hotel_detail_room_item_guarantee).getVisibility());
        Button full = (Button) rooms.getChildAt(1).findViewById(R.id.hotel_detail_room_item_booking);
        assertEquals("客满", full.getText().toString());
        assertFalse(full.isEnabled());
    }

    @Test
    public void detailOpensPhotosAndMapOrSaysWhatIsMissing() throws Exception {
        HotelDetailActivity detail = detail(search(""), 1);
        detail.findViewById(R.id.hotel_detail_logo).performClick();
        idle();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelImageActivity.class.getName(), photos.getComponent().getClassName());
        // The pager is built from the intent the logo click started and has 3 pages.
        HotelImageActivity pager = Robolectric.buildActivity(HotelImageActivity.class, photos).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.hotel_image_pager);
        assertEquals(3, pages.getAdapter().getCount());
        // a photo page shows its picture, loaded from the hotel server
        ImageView photo = (ImageView) pages.getChildAt(0).findViewById(R.id.image);
        // Pictures come from the hotel server outside the main looper. The loop sleeps 50 ms and
        // idles up to 100 times, about 5 seconds, until the first page holds a bitmap.
        for (int i = 0; i < 100 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);

        // The address row opens the map, which places a single marker.
        detail.findViewById(R.id.hotel_detail_address_layout).performClick();
        assertEquals(HotelMapActivity.class.getName(), started(detail));
        HotelMapActivity map = Robolectric.buildActivity(HotelMapActivity.class).setup().get();
        idle();
        assertEquals(1, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());

        // The 东单 hotel has no coordinates and no photos. The address row gives a toast instead of
        // the map, and the logo gives a dialog saying there are no pictures.
        detail = detail(search("东单"), 1);
        detail.findViewById(R.id.hotel_detail_address_layout).performClick();
        assertEquals("该酒店未上传坐标", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.hotel_detail_logo).performClick();
        idle();
        assertEquals("暂无图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void bookingFormPricesChecksAndSendsTheOrder() throws Exception {
        HotelDetailActivity detail = detail(search(""), 1);
        ((LinearLayout) detail.findViewById(R.id.hotel_detail_rooms)).getChildAt(1)
                .findViewById(R.id.hotel_detail_room_item_booking).performClick();
        // The controller is kept so the form can be paused and resumed later on.
        ActivityController<HotelFillOrderActivity> controller = Robolectric.buildActivity(HotelFillOrderActivity.class).setup();
        HotelFillOrderActivity form = controller.get();
        View order = form.findViewById(android.R.id.content);
        // Thursday 288, Friday 338
        assertEquals("626.0", text(form, R.id.hotel_fill_order_advance_price));
        // The advance price adds the two nights, 288 + 338 = 626.0, and the price detail holds 3
        // children.
        assertEquals(3, ((LinearLayout) order.findViewById(R.id.hotel_fill_order_price_detail_content)).getChildCount());

        // Item 1 of the room-count dialog chooses 2 rooms, which doubles the price to 1252.0. The
        // guest layout then has 3 children, with names typed into children 0 and 2.
        order.findViewById(R.id.hotel_fill_order_room_num_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2间", text(order, R.id.hotel_fill_order_room_num));
        assertEquals("1252.0", text(form, R.id.hotel_fill_order_advance_price));
        LinearLayout guests = (LinearLayout) order.findViewById(R.id.hotel_fill_order_person_layout);
        assertEquals(3, guests.getChildCount());

        // Item 1 of the arrival dialog is 20:00, which the order later sends as LateArrivalTime.
        order.findViewById(R.id.hotel_fill_order_arrive_time_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(text(order, R.id.hotel_fill_order_arrive_time).startsWith("20:00前"));

        ((EditText) guests.getChildAt(0)).setText("张三");
        ((EditText) guests.getChildAt(2)).setText("Li");
        // Names are checked before the phone. A Latin name fails the rule of 2 to 12 Chinese
        // characters, then a 10-digit phone fails the mobile check, and neither press sends an
        // order.
        form.findViewById(R.id.hotel_fill_order_advance).performClick();
        assertEquals("入住人姓名为2-12位汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) guests.getChildAt(2)).setText("李四");
        ((EditText) order.findViewById(R.id.hotel_fill_order_contact_phone)).setText("2380013800");
        form.findViewById(R.id.hotel_fill_order_advance).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(HotelDesk.ORDERS.isEmpty());

        ((EditText) order.findViewById(R.id.hotel_fill_order_contact_phone)).setText("13800138000");
        // leaving the app a moment keeps the names typed
        controller.pause().resume();
        // A valid press sends the order, which is kept under the id AppState records. Guest names
        // are joined by a comma, and both totals are 1252 for 2 rooms over 2 nights.
        form.findViewById(R.id.hotel_fill_order_advance).performClick();
        idle();
        JSONObject sent = HotelDesk.ORDERS.get(AppState.getInstance().hotelOrderId);
        assertEquals("1001", sent.getString(""));
        assertEquals("张三,李四", sent.getString("UserNames"));
        assertEquals("20:00", sent.getString("LateArrivalTime"));
        assertEquals(1252, sent.getInt("ServerTotal"));
        assertEquals(1252.0, sent.getDouble("TotalAmount"), 0.001);
        // the user is told the order number and the form closes back to the hotel
        assertEquals("预订成功，订单号：" + sent.getString("OrderId"), ShadowToast.getTextOfLatestToast());
        assertEquals(HotelDetailActivity.class.getName(), started(form));
        assertTrue(form.isFinishing());
    }
}
