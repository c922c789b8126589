/*
 * Notice screen that lists announcements held in AppState. Each resume sets up the action bar,
 * then either renders the stored notices with showNotices or, while none are stored yet, starts a
 * NOTICE_LIST request whose result goes to NoticeCallback. The back key and the action bar's up
 * arrow both return to the home screen with the reverse transition.
 */
package com.melverex.trip.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.Notice;
import com.melverex.trip.train.model.ApiTask;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Notice screen. Entries come from AppState.notices, cast to a list of Notice.
 */
public class NoticeActivity extends BaseActivity implements AppConstants {

    /**
     * Adds one notice_item row per entry to notice_list and does nothing when the list is null or
     * empty. notice_list is cleared first, since this runs on every resume.
     */
    final void showNotices() {
        // The cast is unchecked, so an entry of another type only fails with ClassCastException
        // when it is read into a Notice in the loop below.
        List<Notice> notices = (List<Notice>) AppState.getInstance().notices;
        if (notices != null && notices.size() != 0) {
            LinearLayout listContainer = (LinearLayout) findViewById(R.id.notice_list);
            listContainer.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < notices.size(); i++) {
                Notice notice = notices.get(i);
                // Inflating with a null parent ignores the layout_* attributes on notice_item's
                // root, so the row takes the container's default layout params when it is added.
                View row = inflater.inflate(R.layout.notice_item, null);
                ((TextView) row.findViewById(R.id.notice_item_title)).setText(notice.title);
                ((TextView) row.findViewById(R.id.notice_item_date)).setText("(" + notice.date + ")");
                ((TextView) row.findViewById(R.id.notice_item_content)).setText(notice.content);
                listContainer.addView(row);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Consumes the back key by opening the home screen with the reverse transition;
                // returning true keeps the default back handling, which would finish this
                // activity, from running.
                AppUtil.startActivityReverse(this, HomeActivity.class);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow is enabled in onResume and navigates the same way as the back key, but
            // the item is still passed on to super afterwards.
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
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setTitle("公告");
        // Any non-null list, even an empty one, counts as already loaded, so NOTICE_LIST is sent
        // only while AppState.notices is null.
        if (AppState.getInstance().notices != null)
            showNotices();
        else {
            (new ApiTask(this, ApiOperation.NOTICE_LIST, new NoticeCallback(this))).execute(new String[0]);
        }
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
