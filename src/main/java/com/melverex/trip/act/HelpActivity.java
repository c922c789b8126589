/*
 * Shows a help page stored on the device in a WebView. The user goes back to AboutActivity with
 * either the back key or the action bar's up button. The page loads in onResume, so it loads again
 * each time the screen returns. TCAgent is told of every pause and resume.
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

/**
 * Help screen, opened from the about screen: shows the help page that GET_VERSION saved.
 */
public class HelpActivity extends BaseActivity implements AppConstants {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Returning true consumes the key, so super's default back handling does not run.
        AppUtil.startActivityReverse(this, AboutActivity.class);
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        AppUtil.startActivityReverse(this, AboutActivity.class);
        break;
    }

    // The home case still falls through to super after navigating; every other item goes straight
    // there.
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
    // The home icon is hidden and only the up arrow is shown, which arrives as android.R.id.home.
    bar.setDisplayShowHomeEnabled(false);
    bar.setDisplayHomeAsUpEnabled(true);
    bar.setTitle("帮助");

    WebView view = (WebView) findViewById(R.id.help_content);
    view.getSettings().setJavaScriptEnabled(true);
    // The path is DATA_DIR, then help_, the helpContent value from AppState, and .html.
    view.loadUrl("file://" + AppConstants.DATA_DIR + "help_" + AppState.getInstance().getHelpContent() + ".html");

    super.onResume();
    TCAgent.onResume(this);
  }
}
