/*
 * Shows hotel filter options in one list whose contents follow the category chosen in a radio
 * group. The six option lists are static, so they are built on the first onResume in a process and
 * reused by later instances. Price and distance options are fixed in code, star options come from
 * STAR_LEVELS, and area, zone and brand options are read from SQLite databases through DAOs kept
 * in the shared AppState. onResume then attaches HotelFilterAdapter and the item and category
 * listeners, and checks the brand category.
 */
package com.melverex.trip.hotel.act;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.ScrollListActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.AreaDao;
import com.melverex.trip.hotel.data.BrandDao;
import com.melverex.trip.hotel.data.FilterOption;
import com.melverex.trip.hotel.data.HotelDao;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.widget.XListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterActivity extends ScrollListActivity implements AppConstants {


    int selectedCategory = 0;
    HotelFilterAdapter adapter;

    /**
     * Once set, these lists are not rebuilt here. A newer data version in AppState is therefore
     * read only after the process restarts.
     */
    static List priceItems = null;
    static List starItems = null;
    static List areaItems = null;
    static List zoneItems = null;
    static List brandItems = null;
    static List distanceItems = null;


    /**
     * Makes one option per STAR_LEVELS entry, using the entry's index as its code, so the third
     * entry gets code 2. It does nothing once the list exists.
     */
    private static void initStarItems() {
        if (starItems == null) {
            starItems = new ArrayList();
            for (int i = 0; i < STAR_LEVELS.length; i++) {
                FilterOption filter = new FilterOption();
                filter.name = STAR_LEVELS[i];
                filter.code = i;
                starItems.add(filter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_filter);
        // listView is the field inherited from ScrollListActivity; pull refresh and pull load are
        // both turned off.
        listView = (XListView) findViewById(R.id.hotel_filter_lv);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Seven price options with codes 0 to 6 in list order.
        if (priceItems == null) {
            priceItems = new ArrayList();
            FilterOption filter = new FilterOption();
            filter.name = "";
            filter.code = 0;
            priceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 1;
            priceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 2;
            priceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 3;
            priceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 4;
            priceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 5;
            priceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 6;
            priceItems.add(filter);
        }

        initStarItems();

        // Seven distance options whose codes rise from 0 to 10000 in list order.
        if (distanceItems == null) {
            distanceItems = new ArrayList();
            FilterOption filter = new FilterOption();
            filter.name = "";
            filter.code = 0;
            distanceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 500;
            distanceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 1000;
            distanceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 2000;
            distanceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 4000;
            distanceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 8000;
            distanceItems.add(filter);

            filter = new FilterOption();
            filter.name = "";
            filter.code = 10000;
            distanceItems.add(filter);
        }

        // A DAO created here opens a file in DATA_DIR named from a prefix and the version in
        // AppState, so version 3 gives area_3.db. A DAO already in AppState is reused with its
        // open database. The close only acts if the fresh DAO already holds an open database.
        if (areaItems == null) {
            AppState appState = AppState.getInstance();
            if (appState.areaDao == null) {
                appState.areaDao = new AreaDao();
                if (appState.areaDao.database != null && appState.areaDao.database.isOpen())
                    appState.areaDao.database.close();
                appState.areaDao.database = SQLiteDatabase.openOrCreateDatabase(AreaDao.DATA_DIR + "area_" + AppState.getInstance().getAreaVersion() + ".db", null);
            }
            areaItems = appState.areaDao.queryAreas();
        }

        // Zones are read through a HotelDao opened on a zone file named the same way.
        if (zoneItems == null) {
            AppState appState = AppState.getInstance();
            if (appState.zoneDao == null) {
                appState.zoneDao = new HotelDao();
                if (appState.zoneDao.database != null && appState.zoneDao.database.isOpen())
                    appState.zoneDao.database.close();
                appState.zoneDao.database = SQLiteDatabase.openOrCreateDatabase(HotelDao.DATA_DIR + "zone_" + AppState.getInstance().getZoneVersion() + ".db", null);
            }
            zoneItems = appState.zoneDao.getBusinessZones();
        }

        // Brands follow the same pattern with a brand file.
        if (brandItems == null) {
            AppState appState = AppState.getInstance();
            if (appState.brandDao == null) {
                appState.brandDao = new BrandDao();
                if (appState.brandDao.database != null && appState.brandDao.database.isOpen())
                    appState.brandDao.database.close();
                appState.brandDao.database = SQLiteDatabase.openOrCreateDatabase(BrandDao.DATA_DIR + "brand_" + AppState.getInstance().getBrandVersion() + ".db", null);
            }
            brandItems = appState.brandDao.queryBrands();
        }

        // A new adapter is created on every resume and is given this activity.
        adapter = new HotelFilterAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FilterItemClick(this));

        // The listener is set before check, so the brand button becoming checked also reaches
        // FilterCategoryChange. If that button is already checked, for example on a later resume,
        // check fires no change.
        RadioGroup rg = (RadioGroup) findViewById(R.id.hotel_filter_category);
        rg.setOnCheckedChangeListener(new FilterCategoryChange(this));
        rg.check(R.id.hotel_filter_brand);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back and the up arrow both return to HotelListActivity; back is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtil.startActivityReverse(HotelFilterActivity.this, HotelListActivity.class);
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AppUtil.startActivityReverse(HotelFilterActivity.this, HotelListActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
