/*
 * Lets the user pick a station from three panels that replace one another: hot cities (tab 0),
 * saved query records (tab 1) and search results (tab 2), switched by showTab. startOrEnd comes
 * from the "start_or_end" intent extra and is kept across state save and restore. onResume looks
 * up the views, reloads the records and attaches listeners and a text watcher that all receive
 * this activity; the watcher is removed again in onPause. The hot-city list is built once from
 * CITIES into a static list shared by every instance. Listeners use switchTab and backToInquire to
 * change panels or return to TrainInquireActivity.
 */
package com.melverex.trip.train.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.adapter.StationAdapter;
import com.melverex.trip.train.adapter.TrainRecordAdapter;
import com.melverex.trip.train.model.StationName;
import com.melverex.trip.view.SlideCutListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class StationSearchActivity extends BaseActivity implements AppConstants {

    EditText searchInput;
    /** Added on each resume and removed on each pause, so one watcher runs per keystroke. */
    private StationSearchTextWatcher searchWatcher;
    CheckBox hotCityCheck;
    CheckBox recordCheck;
    List<StationName> searchResults;
    /**
     * Raw list returned by loadRecords and handed to the record adapter; it is reloaded on every
     * resume.
     */
    List recordItems;
    StationAdapter hotCityAdapter;
    TrainRecordAdapter recordAdapter;
    /**
     * Set to 0 or 1 by setHotCityVisible and setRecordVisible; showing the search panel leaves it
     * at whatever tab was last shown.
     */
    int currentTab;
    /**
     * Defaults to 0 when neither the intent nor saved state supplies "start_or_end".
     */
    int startOrEnd;
    
    private TextView localStationView;
    private TextView slideCutTitle;
    private ListView hotCityListView;
    private SlideCutListView recordListView;
    private ListView searchListView;
    private LinearLayout localTitleFrame;
    private LinearLayout hotCityTitleFrame;
    /**
     * Static, so it is built on the first resume in the process and then reused by later instances
     * without being rebuilt.
     */
    static List<StationName> cityList;

    /**
     * Static, package-visible entry to the private showTab, taking the activity to act on.
     */
    static void switchTab(StationSearchActivity activity, int tab)
    {
      activity.showTab(tab);
    }

    static void backToInquire(StationSearchActivity activity)
    {
      AppUtil.startActivityReverse(activity, TrainInquireActivity.class);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_station_search);
      Intent intent = getIntent();
      if (intent != null)
      {
        Bundle extras = intent.getExtras();
        if (extras != null)
          this.startOrEnd = extras.getInt("start_or_end", 0);
      }
      // Saved state, when present, overrides the value from the intent extra.
      if (savedInstanceState != null)
        this.startOrEnd = savedInstanceState.getInt("start_or_end", 0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
      // Starts as true so the back case, which sets nothing, returns true and consumes the key;
      // every other key is passed to super.
      boolean result = true;
      switch (keyCode)
      {
      default:
        result = super.onKeyDown(keyCode, event);
        break;
      case KeyEvent.KEYCODE_BACK:
        AppUtil.startActivityReverse(this, TrainInquireActivity.class);
      }
      return result;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
        case android.R.id.home:
            AppUtil.startActivityReverse(this, TrainInquireActivity.class);
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onPause()
    {
      super.onPause();
      TCAgent.onPause(this);
      // Removes the watcher added in onResume; a new one is added on the next resume.
      this.searchInput.removeTextChangedListener(this.searchWatcher);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
      // Reads the same key that onSaveInstanceState writes, before the base class restores view
      // state.
      this.startOrEnd = savedInstanceState.getInt("start_or_end", 0);
      super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume()
    {
    	ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("城市搜索");
         
      this.searchInput = ((EditText)findViewById(R.id.station_search_input));
      
      this.localStationView = ((TextView)findViewById(R.id.station_search_local));
      this.slideCutTitle = ((TextView)findViewById(R.id.station_search_slide_cut_title));
      this.hotCityListView = ((ListView)findViewById(R.id.station_search_hot_city_list));
      this.recordListView = ((SlideCutListView)findViewById(R.id.station_search_record_list));
      this.searchListView = ((ListView)findViewById(R.id.station_search_search_list));
      this.hotCityCheck = ((CheckBox)findViewById(R.id.station_search_hot_city));
      this.recordCheck = ((CheckBox)findViewById(R.id.station_search_record));
      this.localTitleFrame = ((LinearLayout)findViewById(R.id.station_search_local_title));
      this.hotCityTitleFrame = ((LinearLayout)findViewById(R.id.station_search_hot_city_title));
      // One adapter instance backs both the hot-city list and the search list, so both views show
      // whatever stations it currently holds.
      this.hotCityAdapter = new StationAdapter(this);
      this.hotCityListView.setAdapter(this.hotCityAdapter);
      this.searchListView.setAdapter(this.hotCityAdapter);
      this.recordAdapter = new TrainRecordAdapter(this);
      // Records are reloaded on each resume, so records changed elsewhere show up when the user
      // returns.
      this.recordItems = AppState.getInstance().getTrainQuery().loadRecords();
      this.recordAdapter.setRecords(this.recordItems);
      this.recordListView.setAdapter(this.recordAdapter);
      this.hotCityListView.setOnItemClickListener(new StationSearchItemListener(this));
      
      this.recordListView.setOnItemClickListener(new StartStationPickListener(this));
      
      this.searchListView.setOnItemClickListener(new StationPickListener(this));
      
      // The list is built only when still null; with, say, 30 entries in CITIES it holds 30
      // StationName objects with only name set.
      if (cityList == null)
      {
        cityList = new ArrayList<>();
        for (int i = 0; i < CITIES.length; i++)
        {
          StationName city = new StationName();
          city.name = CITIES[i];
          cityList.add(city);
        }
      }
      this.searchWatcher = new StationSearchTextWatcher(this);
      this.searchInput.addTextChangedListener(this.searchWatcher);
      
      this.hotCityCheck.setOnCheckedChangeListener(new HotCityTabListener(this));
      this.recordCheck.setOnCheckedChangeListener(new RecordTabListener(this));
      
      // Every resume starts on the hot-city tab, whichever tab was showing before the pause.
      showTab(0);
      
      recordListView.setRemoveListener(new HistoryRemoveListener(this));
      
      this.localStationView.setOnClickListener(new LocateClickListener(this));
      
      super.onResume();
      TCAgent.onResume(this);
    }

    protected void onSaveInstanceState(Bundle outState)
    {
      // Stored under the key that onCreate and onRestoreInstanceState read.
      outState.putInt("start_or_end", this.startOrEnd);
      super.onSaveInstanceState(outState);
    }

    protected void onStart()
    {
      super.onStart();
    }

    protected void onStop()
    {
      super.onStop();
    }

    private void showTab(int tab)
    {
      // All three panels are hidden first, so at most one is visible afterwards; a tab value other
      // than 0, 1 or 2 leaves all of them hidden.
      setHotCityVisible(false);
      setRecordVisible(false);
      setSearchVisible(false);
      switch (tab)
      {
      case 0:
        setHotCityVisible(true);
        break;
      case 1:
        setRecordVisible(true);
        break;
      case 2:
        setSearchVisible(true);
      }
      
    }

    private void setHotCityVisible(boolean visible)
    {
      if (visible)
      {
        this.currentTab = 0;
        this.hotCityListView.setVisibility(View.VISIBLE);
        this.localTitleFrame.setVisibility(View.VISIBLE);
        this.localStationView.setVisibility(View.VISIBLE);
        this.hotCityTitleFrame.setVisibility(View.VISIBLE);
        // Reloads the shared adapter with the hot-city list, replacing any search results it held,
        // since the search list uses the same adapter.
        this.hotCityAdapter.setStations(cityList);
        this.hotCityAdapter.notifyDataSetChanged();
      }
      else
      {
        this.hotCityListView.setVisibility(View.GONE);
        this.localTitleFrame.setVisibility(View.GONE);
        this.localStationView.setVisibility(View.GONE);
        this.hotCityTitleFrame.setVisibility(View.GONE);
      }
    }

    private void setRecordVisible(boolean visible)
    {
      if (visible)
      {
        this.currentTab = 1;
        this.recordListView.setVisibility(View.VISIBLE);
        this.slideCutTitle.setVisibility(View.VISIBLE);
      }
      else
      {
        this.recordListView.setVisibility(View.GONE);
        this.slideCutTitle.setVisibility(View.GONE);
      }
    }

    private void setSearchVisible(boolean visible)
    {
      if (visible)
      {
        // Unlike the other two panels, this one does not update currentTab.
        this.searchListView.setVisibility(View.VISIBLE);
      }
      else
      {
        this.searchListView.setVisibility(View.GONE);
      }
    }

  }
