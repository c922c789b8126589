/*
 * Hotel search form. It shows the chosen city, check-in date, night count and check-out date, all
 * held in the AppState singleton. Button taps go to small listener classes that update AppState
 * and call back into refreshCity or refreshDates. onResume rebinds every listener, redraws the
 * dates and city, and zeroes the list filters so each search starts unfiltered. The back key and
 * the action-bar up button both return to HomeActivity.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.HomeActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.City;
import com.melverex.trip.lib.AppUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Calendar;

public class HotelInquireActivity extends BaseActivity implements AppConstants {

    /**
     * Fills the city label. When the saved city's name is empty, it looks up the located city name
     * in the city database and saves the match. If nothing matches it returns early and leaves the
     * label untouched.
     */
    final void refreshCity() {
        if ("".equals(AppState.getInstance().getSavedCity().name)) {
            City instance = AppState.getInstance().getCityDb().findCityByName(AppState.getInstance().getCurrentCityName());
            if (instance == null)
                return;
            AppState.getInstance().saveCity(instance);
        }
        ((TextView) this.findViewById(R.id.hotel_inquire_city)).setText(AppState.getInstance().getSavedCity().name);
    }

    /**
     * Months are zero-based in AppState and in Calendar, hence the +1.
     */
    final void refreshDates() {
        StringBuilder str0 = new StringBuilder();
        // For example, month 2 and day 5 in AppState display as 3 and 5, each followed by its
        // suffix.
        str0.append(1 + AppState.getInstance().getMonth());
        str0.append("\u6708");
        str0.append(AppState.getInstance().getDay());
        str0.append("\u65e5");
        ((TextView) this.findViewById(R.id.hotel_inquire_date)).setText(str0.toString());

        ((TextView) this.findViewById(R.id.hotel_inquire_days)).setText("" + AppState.getInstance().nights);

        // Total-nights label, built from the same nights field as the day counter above.
        StringBuilder str2 = new StringBuilder();
        str2.append("共");
        str2.append(AppState.getInstance().nights);
        str2.append("晚");
        ((TextView) this.findViewById(R.id.hotel_inquire_total_days)).setText(str2.toString());

        // Check-out is check-in plus the night count. ensureCalendar must run before
        // state.calendar is read. The clone keeps add from moving the shared check-in calendar.
        // Example: 30 January plus 3 nights rolls over to 2 February, because Calendar.add carries
        // into the next month.
        AppState state = AppState.getInstance();
        state.ensureCalendar();
        Calendar clone = (Calendar) state.calendar.clone();
        clone.add(Calendar.DAY_OF_MONTH, AppState.getInstance().nights);
        String dateString = (1 + clone.get(Calendar.MONTH)) + "月" + clone.get(Calendar.DAY_OF_MONTH) + "日";
        ((TextView) this.findViewById(R.id.hotel_inquire_leave_date)).setText(dateString);

        // Stored without zero padding, e.g. month 3 day 5 gives year-3-5. loadHotels sends this
        // value as the check-out date.
        AppState.getInstance().checkOutDate = clone.get(Calendar.YEAR) + "-" + (1 + clone.get(Calendar.MONTH)) + "-" + clone.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_inquire);
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean flag;
        switch (KeyCode) {
            default:
                flag = super.onKeyDown(KeyCode, event);
                break;
            // Back returns to HomeActivity and consumes the event.
            case KeyEvent.KEYCODE_BACK:
                AppUtil.startActivityReverse(this, HomeActivity.class);
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;

            // Up returns to HomeActivity like the back key, but the item is still passed on to
            // super.
            case android.R.id.home:
                AppUtil.startActivityReverse(this, HomeActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The action bar shows an up arrow without the app icon.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("酒店查询");
        // New listeners are made on every resume and replace the old ones. Each holds this
        // activity so it can call refreshDates or refreshCity.
        findViewById(R.id.hotel_inquire_inquire).setOnClickListener(new InquireClickListener(this));
        findViewById(R.id.hotel_inquire_place).setOnClickListener(new PlaceClickListener(this));
        findViewById(R.id.hotel_inquire_locate).setOnClickListener(new LocateClickListener(this));
        findViewById(R.id.hotel_inquire_date_bg).setOnClickListener(new DateClickListener(this));
        findViewById(R.id.hotel_inquire_add).setOnClickListener(new AddDayClickListener(this));
        findViewById(R.id.hotel_inquire_sub).setOnClickListener(new SubDayClickListener(this));
        refreshDates();
        refreshCity();
        // Zeroing these codes clears the filters of the previous search. loadHotels sends any zero
        // code as null.
        AppState.getInstance().brandCode = 0;
        AppState.getInstance().distance = 0;
        AppState.getInstance().zoneCode = 0;
        AppState.getInstance().areaCode = 0;
        AppState.getInstance().priceCode = 0;
        AppState.getInstance().starLevel = 0;
        // The filter's district and zone lists are read again for the city saved now.
        HotelFilterActivity.areaItems = null;
        HotelFilterActivity.zoneItems = null;
        super.onResume();
        // TCAgent.onResume and onPause are paired in the matching lifecycle callbacks.
        TCAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
