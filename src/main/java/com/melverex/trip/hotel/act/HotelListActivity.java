/*
 * Hotel result list. loadHotels reads the city, dates, keyword, filters, location and sort index
 * from AppState and starts a HotelTask search whose result goes to HotelListCallback.
 * LoadMoreListener fetches further pages into the same adapter. The sort headers, the search box
 * and the filter menu change AppState and call loadHotels again. The page counter, the adapter and
 * the six sort arrows are package fields shared with those listener classes. Leaving by back or up
 * clears FilterCache.items and returns to HotelInquireActivity.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.amap.api.location.AMapLocation;
import com.melverex.trip.act.R;
import com.melverex.trip.act.ScrollListActivity;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.hotel.data.HotelTask;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

public class HotelListActivity extends ScrollListActivity implements AppConstants {

    EditText searchInput;

    HotelListAdapter adapter;

    DisplayImageOptions displayOptions;

    /**
     * Each sort header has an up and a down arrow. The sort listeners show at most one of the pair
     * for their own index.
     */
    ImageView orderDistanceDownArrow;

    ImageView orderDistanceUpArrow;

    ImageView orderPriceDownArrow;

    ImageView orderPriceUpArrow;

    ImageView orderRateDownArrow;

    ImageView orderRateUpArrow;

    /**
     * Page number of the next load-more request. loadHotels resets it to 1, and
     * SearchResultCallback raises it after each successful page.
     */
    int page = 1;

    /**
     * Sort listeners call this before showing the arrow for the new order, so an arrow from
     * another header does not stay visible.
     */
    final void hideOrderArrows() {
        this.orderPriceUpArrow.setVisibility(View.GONE);
        this.orderDistanceUpArrow.setVisibility(View.GONE);
        this.orderRateUpArrow.setVisibility(View.GONE);
        this.orderPriceDownArrow.setVisibility(View.GONE);
        this.orderDistanceDownArrow.setVisibility(View.GONE);
        this.orderRateDownArrow.setVisibility(View.GONE);
    }

    final void loadHotels() {
        // A new search always asks for page 1, however far load-more had reached.
        page = 1;
        String lat = null;
        String lon = null;
        HotelTask task = new HotelTask(this, HotelOperation.SEARCH_HOTEL, new HotelListCallback(this));
        // Without a location fix, lat and lon are sent as null.
        AMapLocation location = AppState.getInstance().location;
        if (location != null) {
            lat = "" + location.getLatitude();
            lon = "" + location.getLongitude();
        }
        // Argument order must match what HotelTask expects, and LoadMoreListener repeats it, so
        // change both together. Zero codes go as null rather than "0". sortIndex indexes
        // SORT_OPTIONS and must stay within that array.
        task.execute(
                ""+AppState.getInstance().getSavedCity().id,
                (AppState.getInstance().areaCode == 0)? null : (AppState.getInstance().areaCode+""),
                AppState.getInstance().keyword,
                AppState.getInstance().getDateString(),
                AppState.getInstance().checkOutDate,
                (AppState.getInstance().priceCode == 0)? null : (AppState.getInstance().priceCode+""),
                (AppState.getInstance().starLevel == 0)? null : (AppState.getInstance().starLevel+""),
                (AppState.getInstance().brandCode == 0)? null : (AppState.getInstance().brandCode+""),
                lat,
                lon,
                (AppState.getInstance().distance == 0)? null : (AppState.getInstance().distance + ""),
                SORT_OPTIONS[AppState.getInstance().sortIndex],
                page+"",
                (AppState.getInstance().zoneCode == 0)? null : (AppState.getInstance().zoneCode+"")
        );
    }

    private void goBack() {
        // FilterCache.items is cleared both when leaving and before opening HotelFilterActivity.
        FilterCache.items.clear();
        AppUtil.startActivityReverse(this, HotelInquireActivity.class);
    }

    /**
     * SearchResultCallback calls this after every load-more, success or failure, so neither pull
     * indicator is left spinning.
     */
    static void stopListLoading(HotelListActivity activity) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);
        // listView comes from ScrollListActivity. It must be assigned before the list listeners
        // are attached and before stopListLoading uses it.
        this.listView = (XListView)findViewById(R.id.hotel_list_lv);
        searchInput = (EditText)findViewById(R.id.hotel_list_search);
        searchInput.setText(AppState.getInstance().keyword);
        findViewById(R.id.hotel_list_confirm).setOnClickListener(new ConfirmClickListener(this));
        // Images are cached in memory and on disk and are oriented by their EXIF data.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        // Pull-to-refresh is off. Only load-more at the bottom is used, and LoadMoreListener
        // handles it.
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(new LoadMoreListener(this));
        orderPriceUpArrow = (ImageView)findViewById(R.id.hotel_list_order_price_arrow_up);
        orderDistanceUpArrow = (ImageView)findViewById(R.id.hotel_list_order_distance_arrow_up);
        orderRateUpArrow = (ImageView)findViewById(R.id.hotel_list_order_rate_arrow_up);
        orderPriceDownArrow = (ImageView)findViewById(R.id.hotel_list_order_price_arrow_down);
        orderDistanceDownArrow = (ImageView)findViewById(R.id.hotel_list_order_distance_arrow_down);
        orderRateDownArrow = (ImageView)findViewById(R.id.hotel_list_order_rate_arrow_down);
        findViewById(R.id.hotel_list_order_price).setOnClickListener(new PriceOrderClickListener(this));
        findViewById(R.id.hotel_list_order_distance).setOnClickListener(new DistanceOrderClickListener(this));
        findViewById(R.id.hotel_list_order_rate).setOnClickListener(new OrderSortClick(this));
        listView.setOnItemClickListener(new HotelItemClick(this));
        // The screen starts with no arrow and sort index 0. sortIndex must be set before
        // loadHotels reads it as an index into SORT_OPTIONS.
        hideOrderArrows();
        AppState.getInstance().sortIndex = 0;
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("酒店");
        loadHotels();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean flag;
        switch (KeyCode) {
            default:
                flag = super.onKeyDown(KeyCode, event);
                break;

            case KeyEvent.KEYCODE_BACK:
                this.goBack();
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

            case android.R.id.home:
                this.goBack();
                break;

            case R.id.menu_filter:
                // Cleared before the filter screen opens, as goBack also does when leaving.
                FilterCache.items.clear();
                AppUtil.startActivity(this, HotelFilterActivity.class);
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
        super.onResume();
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
