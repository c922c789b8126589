/*
 * Shows the selected hotel on an AMap 2D map. MapView needs the activity lifecycle forwarded to it
 * (onCreate, onResume, onPause, onSaveInstanceState and onDestroy), and each override does this
 * after its own super call. Marker taps and the map-loaded event go to HotelMapMarkerClick and
 * MapLoadedListener, both built with this activity. The hotel comes from AppState.hotelInfo. When
 * that is null, onResume returns to HotelDetailActivity, as the back key and the up button also
 * do.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.view.MenuItem;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.lib.AppUtil;
import com.tendcloud.tenddata.TCAgent;

public class HotelMapActivity extends BaseActivity {

    AMap aMap;
    private MapView mapView;

    /**
     * Same return to HotelDetailActivity as the back key. It is static, so other classes in the
     * package can call it with the activity.
     */
    static void backToDetail(HotelMapActivity activity) {
        AppUtil.startActivityReverse(activity, HotelDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_map);
        mapView = (MapView)findViewById(R.id.map);
        // The MapView must get the saved Bundle in onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);
        // aMap is filled only once per instance, so the marker and map-loaded listeners are
        // attached a single time.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(new HotelMapMarkerClick(this));
            aMap.setOnMapLoadedListener(new MapLoadedListener(this));
            AMapLocation location = AppState.getInstance().location;
            // Without a location fix the camera waits for MapLoadedListener to centre on the hotel.
            if (location != null) {
            new LatLngBounds.Builder().include(new LatLng(location.getLatitude(), location.getLongitude())).build();
            // With a location fix, the camera first centres on the user's position.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 30));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent keyevent) {
        boolean flag;
        switch (KeyCode) {
            default:
                flag = super.onKeyDown(KeyCode, keyevent);
                break;

            case KeyEvent.KEYCODE_BACK:
                AppUtil.startActivityReverse(this, HotelDetailActivity.class);
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            default:
                break;

            case android.R.id.home:
                AppUtil.startActivityReverse(this, HotelDetailActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        mapView.onResume();
        // The title needs hotelInfo. Without it the activity leaves before touching the action
        // bar.
        Hotel currentHotel = AppState.getInstance().hotelInfo;
        if (currentHotel == null) {
            AppUtil.startActivityReverse(this, HotelDetailActivity.class);
            return;
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(currentHotel.name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into the same Bundle that onCreate later hands to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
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
