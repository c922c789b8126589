/*
 * Lets the user enter a passenger's name and ID card number, checks both, rejects a passenger
 * already in the saved list, then stores the new one through the train query object. The back key,
 * the home button and a successful submit all return to CommonlyPassengersActivity through
 * AppUtil.startActivityReverse. After saving, the shared AppState list is reloaded from storage so
 * the list screen sees the new entry.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.PassengerInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class AddPassengerActivity extends BaseActivity implements
        AppConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The submit menu supplies the menu_submit item handled in onOptionsItemSelected.
        getSupportMenuInflater().inflate(R.menu.submit, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true for the back key marks it handled, so the default back handling does not
        // also run after the custom navigation.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 返回事件
                AppUtil.startActivityReverse(this,
                        CommonlyPassengersActivity.class);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 返回
            case android.R.id.home:
                AppUtil.startActivityReverse(this,
                        CommonlyPassengersActivity.class);
                break;
            case R.id.menu_submit:
                String name = ((EditText) findViewById(R.id.add_passenger_name))
                        .getText().toString();
                String idCard = ((EditText) findViewById(R.id.add_passenger_id_card))
                        .getText().toString();

                // Each failed check shows one alert and breaks out of the switch, so only the
                // first problem is reported and nothing is saved.
                if (name == null || name.equals("")) {
                    AppUtil.getInstance().showAlertDialog(this, "提示", "姓名不能为空");
                    break;
                } else if (!AppUtil.getInstance().isChineseName(name, 10)) {
                    AppUtil.getInstance().showAlertDialog(this, "提示", "请输入2-10位的中文名");
                    break;
                }

                if (idCard == null || idCard.equals("")) {
                    AppUtil.getInstance().showAlertDialog(this, "提示", "身份证不能为空");
                    break;
                } else if (!AppUtil.getInstance().isValidIdCard(idCard)) {
                    AppUtil.getInstance().showAlertDialog(this, "提示", "身份证不合法");
                    break;
                }

                // This is the raw list from AppState; its elements are cast to PassengerInfo in
                // the loop below.
                List passengers = AppState
                        .getInstance().savedPassengers;

                if (passengers != null) {
                    // 判断是否重复
                    for (int i = 0; i < passengers.size(); i++) {
                        PassengerInfo p = (PassengerInfo) passengers
                                .get(i);
                        // A passenger's id is the name followed by the ID card number, e.g. name
                        // "AB" and card "123" give "AB123", so the same name and card pair counts
                        // as a duplicate.
                        if (p.id.equals(name + idCard)) {
                            AppUtil.getInstance().showAlertDialog(this, "提示", "乘客重复");
                            // Returns at once, skipping the save and the navigation, so the user
                            // stays on this screen with the entered text.
                            return super.onOptionsItemSelected(item);
                        }
                    }
                } else {
                    passengers = new ArrayList();
                }

                PassengerInfo passenger = new PassengerInfo();
                passenger.id = name + idCard;
                passenger.idCard = idCard;
                passenger.name = name;

                // 保存乘车人
                AppState.getInstance().getTrainQuery()
                        .savePassenger(passenger);

                // 取出乘车人
                AppState.getInstance().savedPassengers = AppState
                        .getInstance().getTrainQuery().loadPassengers();

                // Navigation happens only after the save and the reload of
                // AppState.savedPassengers, so the list screen reads the updated list.
                AppUtil.startActivityReverse(this,
                        CommonlyPassengersActivity.class);

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // TCAgent
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {

        // The action bar is set up before super.onResume, showing an up arrow instead of the app
        // icon, with the title for adding a passenger.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("新增乘车人");

        super.onResume();

        // TCAgent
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
