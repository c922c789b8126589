/*
 * Shows a screen whose web view loads a local HTML page chosen by the app state, and sends both
 * the hardware back key and the action bar up button to HomeActivity through
 * AppUtil.startActivityReverse. The action bar, web view and help button are set up in onResume
 * rather than onCreate, so that setup repeats every time the screen comes back. TCAgent is paused
 * and resumed along with the activity.
 */
package com.melverex.trip.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.tendcloud.tenddata.TCAgent;

public class AboutActivity extends BaseActivity implements AppConstants {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed by returning true, so the default finish does not run and the home screen
    // is started in its place.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        AppUtil.startActivityReverse(this, HomeActivity.class);
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow goes to the same place as the back key, but the call still falls through to
      // the superclass.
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

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onResume() {
    ActionBar bar = this.getSupportActionBar();
    bar.setDisplayShowHomeEnabled(false);
    bar.setDisplayHomeAsUpEnabled(true);
    bar.setTitle("关于");

    WebView view = (WebView) findViewById(R.id.about_announce);
    view.getSettings().setJavaScriptEnabled(true);
    // The path is DATA_DIR + "about_" + the state's about content + ".html", so a content value of
    // x loads about_x.html from that directory.
    view.loadUrl("file://" + AppConstants.DATA_DIR + "about_" + AppState.getInstance().getAboutContent() + ".html");

    // A new listener is attached on every resume and replaces the previous one.
    findViewById(R.id.about_help).setOnClickListener(new AboutHelpClickListener(this));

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
