/*
 * Login screen that connects three buttons (close, get code and login) to listener classes, each
 * given this activity. The countdown, button, handler and timer fields are package-visible, and
 * goHome and resetCountdown are static helpers that take the activity. Back always returns to
 * HomeActivity.
 */
package com.melverex.trip.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;

import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.lib.AppUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity implements AppConstants {
  /**
   * Counter that resetCountdown sets to 60.
   */
  int countdown;
  Button getCodeButton;
  Handler handler = new Handler();
  Timer timer;
  TimerTask timerTask;

  static void goHome(LoginActivity activity) {
    AppUtil.startActivityReverse(activity, HomeActivity.class);
  }

  /**
   * Sets countdown to 60 and returns that same 60.
   */
  static int resetCountdown(LoginActivity activity) {
    activity.countdown = 60;
    return 60;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    // 关闭登录
    findViewById(R.id.login_close).setOnClickListener(new ClearSessionClickListener(this));

    // 获取验证码
    this.getCodeButton = (Button) findViewById(R.id.login_get_code);
    // Kept in a field, unlike the other two buttons.
    this.getCodeButton.setOnClickListener(new SendCodeClickListener(this));

    // 点击登录
    findViewById(R.id.login_login).setOnClickListener(new LoginClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back is consumed and replaced by starting HomeActivity.
      case KeyEvent.KEYCODE_BACK:
        AppUtil.startActivityReverse(this, HomeActivity.class);
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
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
