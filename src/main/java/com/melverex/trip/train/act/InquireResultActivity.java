/*
 * Shows train inquiry results for the stations and date held in AppState, with date navigation, a
 * sort popup and pull-to-refresh. onResume wires the controls and loads the current results into
 * InquireResultAdapter, then starts a refresh. startInquiry disables the five date, sort and list
 * controls and runs an ApiTask that reports to InquireResultDataListener. enableControls turns
 * those same controls back on. updateSortCheckmarks marks one sort option in the popup, re-sorts
 * the results in AppState and reloads the adapter.
 */
package com.melverex.trip.train.act;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.adapter.InquireResultAdapter;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.view.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

public class InquireResultActivity extends BaseActivity implements AppConstants
{
  /**
   * Created in onResume around popupView and opened by InquireResultPopupShowListener.
   */
  PopupWindow sortPopup;
  PullToRefreshListView listView;
  InquireResultAdapter adapter;
  private View popupView;

  final void updateDateText()
  {
    ((TextView)findViewById(R.id.date_frame_date_text)).setText(AppState.getInstance().getDisplayDate());
  }

  /**
   * Type 0 marks the time option, 1 the surplus option and 2 the use-time option. Any other value
   * leaves all three hidden. popupView must already be inflated, so onResume calls this only after
   * inflating it.
   */
  final void updateSortCheckmarks(int type)
  {
    // INVISIBLE keeps the checkmark's layout space, so rows don't shift.
    popupView.findViewById(R.id.inquire_result_popup_time_checkmark).setVisibility(View.INVISIBLE);

    popupView.findViewById(R.id.inquire_result_popup_surplus_checkmark).setVisibility(View.INVISIBLE);

    popupView.findViewById(R.id.inquire_result_popup_use_time_checkmark).setVisibility(View.INVISIBLE);

    switch (type) {
    case 0:
      popupView.findViewById(R.id.inquire_result_popup_time_checkmark).setVisibility(View.VISIBLE);

      break;
    case 1:
      popupView.findViewById(R.id.inquire_result_popup_surplus_checkmark).setVisibility(View.VISIBLE);

      break;
    case 2:
      popupView.findViewById(R.id.inquire_result_popup_use_time_checkmark).setVisibility(View.VISIBLE);
    }

    AppState.getInstance().sortTrainResults();

    // Reloads the rows from the freshly sorted results before redrawing. In onResume the adapter
    // already exists at this point.
    if (adapter != null)
    {
      adapter.loadResults();
      adapter.notifyDataSetChanged();
    }
  }

  // Disables the date and sort controls and runs the train inquiry.
  static void startInquiry(InquireResultActivity activity)
  {
    // The five controls stay disabled until enableControls runs. Task arguments are start, end,
    // date, an empty string, then "1" or "0" from cacheEnabled.
    ApiTask task = new ApiTask(activity,
        ApiOperation.TRAIN_INQUIRY, new InquireResultDataListener(activity), false);
    activity.listView.setEnabled(false);
    activity.findViewById(R.id.date_frame_previous).setEnabled(false);
    activity.findViewById(R.id.date_frame_next).setEnabled(false);
    activity.findViewById(R.id.date_frame_date).setEnabled(false);
    activity.findViewById(R.id.inquire_result_sort).setEnabled(false);
    task.execute(new String[]{AppState.getInstance().getTrainStartStation(), AppState.getInstance().getTrainEndStation(),
        AppState.getInstance().getDateString(), "", AppState.getInstance().cacheEnabled ? "1" : "0"});
  }

  /**
   * Turns back on exactly the five controls that startInquiry disables. Until this runs, the list,
   * date buttons and sort button stay inert.
   */
  static void enableControls(InquireResultActivity activity)
  {
    activity.listView.setEnabled(true);
    activity.findViewById(R.id.date_frame_previous).setEnabled(true);
    activity.findViewById(R.id.date_frame_next).setEnabled(true);
    activity.findViewById(R.id.date_frame_date).setEnabled(true);
    activity.findViewById(R.id.inquire_result_sort).setEnabled(true);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_inquire_result);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_BACK:
      AppUtil.startActivityReverse(this, TrainInquireActivity.class);

      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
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
  }

  protected void onResume()
  {
    getSupportActionBar().setDisplayShowHomeEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(
    		AppState.getInstance().getTrainStartStation() + " - " + AppState.getInstance().getTrainEndStation());

    findViewById(R.id.date_frame_previous).setOnClickListener(new InquireResultResetListener(this));

    findViewById(R.id.date_frame_next).setOnClickListener(new InquireResultClearListener(this));

    findViewById(R.id.date_frame_date).setOnClickListener(new InquireResultCalendarListener(this));

    updateDateText();
    // Assigned before startInquiry can use it, since startInquiry disables this view.
    listView = ((PullToRefreshListView)findViewById(R.id.inquire_result_list));
    listView.setOnRefreshListener(new InquireResultRefreshCallback(this));

    adapter = new InquireResultAdapter(this);
    // Shows the results already in AppState at once, before the refresh below.
    adapter.loadResults();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new InquireResultItemListener(this));

    // Inflated again on every resume, so the checkmarks and listeners below apply to the new view.
    this.popupView = getLayoutInflater().inflate(R.layout.inquire_result_popup, null);

    updateSortCheckmarks(AppState.getInstance().sortType);

    popupView.findViewById(R.id.inquire_result_popup_time).setOnClickListener(new InquireResultSortStartTimeListener(this));

    popupView.findViewById(R.id.inquire_result_popup_surplus).setOnClickListener(new InquireResultSortSurplusListener(this));

    popupView.findViewById(R.id.inquire_result_popup_use_time).setOnClickListener(new InquireResultSortTravelTimeListener(this));

    // true makes the popup focusable.
    sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    sortPopup.setTouchable(true);
    sortPopup.setOutsideTouchable(true);

    // Set together with outside touchable, because PopupWindow needs a background for outside
    // touches to dismiss it.
    sortPopup.setBackgroundDrawable(new BitmapDrawable());

    findViewById(R.id.inquire_result_sort).setOnClickListener(new InquireResultPopupShowListener(this));

    // Starts a refresh on every resume, after the adapter already shows the stored results.
    listView.startRefresh();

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
