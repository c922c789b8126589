/*
 * City picker for the hotel search, with a hot panel listing every known city and a search list,
 * both shown through one shared CityListAdapter. onResume binds the views, builds the adapter and
 * the item listeners, fills the static allCities on first use, adds the text watcher and opens tab
 * 0. onPause removes the watcher. Back, the Up item and returnResult all go to
 * HotelInquireActivity through startActivityReverse.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.hotel.adapter.CityListAdapter;
import com.melverex.trip.hotel.data.City;
import com.melverex.trip.lib.AppUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class CitySearchActivity extends BaseActivity implements AppConstants {

	private EditText searchInput;
	/** Added on each resume and removed on each pause, so one watcher runs per keystroke. */
	private CitySearchTextWatcher searchWatcher;

	private ListView hotCityList;
	private ListView searchList;
	private TextView localCity;
	List cities;
	CityListAdapter cityAdapter;

	private LinearLayout localTitle;
	private LinearLayout hotCityTitle;

	/**
	 * Both panels are hidden first and then one is shown: 0 is the hot panel and 1 is the search
	 * list. Any other value leaves both hidden.
	 */
	void showTab(int tab) {
		setHotPanelVisible(false);
		setSearchListVisible(false);
		switch (tab) {
		case 0:
			setHotPanelVisible(true);
			break;
		case 1:
			setSearchListVisible(true);
			break;
		}
	}

	private void setHotPanelVisible(boolean visible) {
		if (visible) {
			hotCityList.setVisibility(View.VISIBLE);
			localTitle.setVisibility(View.VISIBLE);
			localCity.setVisibility(View.VISIBLE);
			hotCityTitle.setVisibility(View.VISIBLE);

			// Because the adapter is shared, this also replaces whatever the search list was
			// showing with the full city list.
			cityAdapter.setCities(allCities);
			cityAdapter.notifyDataSetChanged();
		} else {
			hotCityList.setVisibility(View.GONE);
			localTitle.setVisibility(View.GONE);
			localCity.setVisibility(View.GONE);
			hotCityTitle.setVisibility(View.GONE);
		}
	}

	private void setSearchListVisible(boolean visible) {
		if (visible)
			searchList.setVisibility(View.VISIBLE);
		else
			searchList.setVisibility(View.GONE);
	}

	/**
	 * Back to the form, whose onResume shows the city just saved.
	 */
	static void returnResult(CitySearchActivity activity) {
		AppUtil.startActivityReverse(activity, HotelInquireActivity.class);
	}

	/**
	 * Kept across activity instances; it stays null until the first onResume builds it.
	 */
	static List allCities;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_search);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;

		switch (keyCode) {
		// Back returns to HotelInquireActivity and consumes the key.
		case KeyEvent.KEYCODE_BACK:
			AppUtil.startActivityReverse(this, HotelInquireActivity.class);
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// After HotelInquireActivity is started, the result still comes from super, so Up is not
		// reported as consumed here.
		case android.R.id.home:
			AppUtil.startActivityReverse(this, HotelInquireActivity.class);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		searchInput.removeTextChangedListener(searchWatcher);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onResume() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("城市搜索");

		searchInput = (EditText) findViewById(R.id.city_search_input);
		localCity = (TextView) findViewById(R.id.city_search_local);
		hotCityList = ((ListView) findViewById(R.id.city_search_hot_city_list));
		searchList = ((ListView) findViewById(R.id.city_search_search_list));
		localTitle = ((LinearLayout) findViewById(R.id.city_search_local_title));
		hotCityTitle = ((LinearLayout) findViewById(R.id.city_search_hot_city_title));

		// A new adapter is made on every resume and set on both lists, so the two lists always
		// show the same data.
		cityAdapter = new CityListAdapter(this);
		hotCityList.setAdapter(cityAdapter);
		searchList.setAdapter(cityAdapter);

		hotCityList.setOnItemClickListener(new CitySearchItemListener(this));
		searchList.setOnItemClickListener(new CitySelectItemClick(this));

		if (allCities == null) {
			allCities = new ArrayList();
			// CITIES and CITY_IDS are parallel arrays: index i gives one city's name and id, so
			// CITY_IDS must be at least as long as CITIES.
			for (int i = 0; i < CITIES.length; i++) {
				City city = new City();
				city.name = CITIES[i];
				city.id = CITY_IDS[i];
				allCities.add(city);
			}
		}

		searchWatcher = new CitySearchTextWatcher(this);
		searchInput.addTextChangedListener(searchWatcher);
		// This must run after allCities is built, because showing the hot panel hands allCities to
		// the adapter.
		showTab(0);

		localCity.setOnClickListener(new LocateCityClick(this));
		// super.onResume runs only after the views, adapter and listeners are set up, and TCAgent
		// is told of the resume after that.
		super.onResume();
		TCAgent.onResume(this);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

}
