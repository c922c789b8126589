/*
 * Lists the saved passengers and, when AppState says passengers are being chosen, lets the user
 * confirm a selection of one to five of them. The list is loaded lazily into
 * AppState.savedPassengers on the first resume and shown through CommonPassengerAdapter.
 * isPassengerSelected decides both whether the confirm item appears and whether leaving goes to
 * MakeOrderActivity or to HomeActivity.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.HomeActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.adapter.CommonPassengerAdapter;
import com.melverex.trip.train.model.PassengerInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class CommonlyPassengersActivity extends BaseActivity implements AppConstants
{
  private void navigateBack()
  {
    // Drives both the return target here and the confirm menu item in onCreateOptionsMenu.
    if (AppState.getInstance().isPassengerSelected())
      AppUtil.startActivityReverse(this, MakeOrderActivity.class);
    else
      AppUtil.startActivityReverse(this, HomeActivity.class);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_commonly_passengers);
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    if (AppState.getInstance().isPassengerSelected()) {
      getSupportMenuInflater().inflate(R.menu.confirm, menu);
    }
    return true;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_BACK:
      navigateBack();

      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case android.R.id.home:
      navigateBack();

      break;
    case R.id.menu_confirm:
     // Normally filled by onResume. A null list means nothing was loaded, so the user is asked to
     // add passengers.
     List passengers = AppState.getInstance().savedPassengers;
      List selectedPassengers = new ArrayList();

      if (passengers == null) {
    	  AppUtil.getInstance().showAlertDialog(this, "提示", "请添加乘车人");
          break;
      }

      // Collects the passengers whose selected flag is set, keeping their order in the saved list.
      for (int i = 0; i < passengers.size(); i++)
      {
        PassengerInfo passengerInfo = (PassengerInfo)passengers.get(i);

        if (passengerInfo.selected)
          selectedPassengers.add(passengerInfo);
      }

      // Zero or more than five selected shows an alert and stores nothing. For example, six
      // selected gives the limit alert. One to five are stored and the screen is left.
      if (selectedPassengers.size() == 0)
      {
        AppUtil.getInstance().showAlertDialog(this, "提示", "请选择乘车人");
      }
      else if (selectedPassengers.size() > 5) {
        AppUtil.getInstance().showAlertDialog(this, "提示", "最多选择5个乘车人");
      }
      else {
        AppState.getInstance().selectedPassengers = selectedPassengers;
        navigateBack();
      }

      break;
    }

    return super.onOptionsItemSelected(item);
  }

  protected void onPause()
  {
    super.onPause();
    TCAgent.onPause(this);
  }

  protected void onResume()
  {
    getSupportActionBar().setDisplayShowHomeEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("常用乘车人");

    findViewById(R.id.commonly_passengers_add).setOnClickListener(new CommonPassengerAddListener(this));

    // Loaded only while the list is null, so later resumes reuse the list already in AppState.
    if (AppState.getInstance().savedPassengers == null) {
      AppState.getInstance().savedPassengers = AppState.getInstance().getTrainQuery().loadPassengers();
    }

    ListView listView = (ListView)findViewById(R.id.commonly_passengers_list);

    // A new adapter on each resume, so the list reflects the current savedPassengers.
    listView.setAdapter(new CommonPassengerAdapter(this));

    super.onResume();
    TCAgent.onResume(this);
  }

  protected void onStart()
  {
    super.onStart();
  }

  protected void onStop()
  {
    super.onStop();
  }
}
