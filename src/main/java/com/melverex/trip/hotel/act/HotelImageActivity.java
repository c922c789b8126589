/*
 * Shows hotel images full screen in a ViewPager. The image URLs and the starting page come from
 * intent extras, and a page saved in onSaveInstanceState takes precedence after recreation.
 * onResume checks that a hotel is selected in AppState and puts its name in the action bar. Back
 * and up both return to HotelDetailActivity.
 */
package com.melverex.trip.hotel.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.lib.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tendcloud.tenddata.TCAgent;

public class HotelImageActivity extends BaseActivity implements AppConstants {


    private ViewPager viewPager;
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_image);
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen goes back to HotelDetailActivity and no pager is set up.
        if (bundle == null) {
            AppUtil.startActivityReverse(HotelImageActivity.this, HotelDetailActivity.class);
            return;
        }
        String[] imageUrls = bundle.getStringArray("com.melverex.trip.act.IMAGES");
        // The start page defaults to the first image when the extra is absent.
        int pagerPosition = bundle.getInt("com.melverex.trip.act.IMAGE_POSITION", 0);

        // A restored page overrides the extra, so recreation keeps the page that was being viewed.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt("STATE_POSITION");
        }

        // Clears the view before each load, caches on disk, scales exactly to the target size,
        // decodes as RGB_565 (two bytes per pixel), follows EXIF orientation and fades in over 500
        // ms.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();
        viewPager = (ViewPager) findViewById(R.id.hotel_image_pager);
        viewPager.setAdapter(new HotelImagePagerAdapter(this, imageUrls));
        viewPager.setCurrentItem(pagerPosition);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtil.startActivityReverse(HotelImageActivity.this, HotelDetailActivity.class);
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        Hotel hotelInfo = AppState.getInstance().hotelInfo;
        // Without a selected hotel the screen goes back before the title is set.
        if (hotelInfo == null) {
            AppUtil.startActivityReverse(HotelImageActivity.this, HotelDetailActivity.class);
            return;
        }

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(hotelInfo.name);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AppUtil.startActivityReverse(HotelImageActivity.this, HotelDetailActivity.class);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page under the key that onCreate reads back.
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

}
