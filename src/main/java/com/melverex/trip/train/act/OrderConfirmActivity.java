/*
 * Shows a read-only summary of the order before payment: the train, contact phone, total price,
 * seat type, a per-item price list and the passengers, all read from the AppState singleton on
 * each onResume. Lists are cleared and refilled on every resume, so returning to the screen shows
 * the current state. The buttons for opening and closing the price list and for paying are wired
 * to listener objects that receive this activity. Back and up return to MakeOrderActivity, and
 * goHome lets other code send the user to HomeActivity.
 */
package com.melverex.trip.train.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.HomeActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.FareInfo;
import com.melverex.trip.train.model.InsuranceOption;
import com.melverex.trip.train.model.PassengerInfo;
import com.melverex.trip.train.model.TrainItem;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements AppConstants {

    /**
     * Starts HomeActivity from the given activity using the normal forward transition.
     */
    static void goHome(OrderConfirmActivity activity) {
        AppUtil.startActivity(activity, HomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumes the back key and goes back to the order-filling screen instead of
                // finishing.
                AppUtil.startActivityReverse(this,MakeOrderActivity.class);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to MakeOrderActivity, then falls through to super, whose result is
                // returned.
                AppUtil.startActivityReverse(this, MakeOrderActivity.class);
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
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("订单确认");

        // trainSession, fare and selectedSeat are dereferenced without checks, so all three must
        // be set in AppState before this screen resumes.
        TrainItem train = AppState.getInstance().trainSession;
        TextView titleTextView = (TextView) findViewById(R.id.order_title_frame_date_time_code);
        titleTextView.setText(AppState.getInstance().getDateString() + "\t" +
                train.getStartTime() + "\t" +
                train.getTrainNo());

        titleTextView = (TextView) findViewById(R.id.order_title_frame_start_station);
        titleTextView.setText("出发城市\t" + train.getStartStation());

        titleTextView = (TextView) findViewById(R.id.order_title_frame_end_station);
        titleTextView.setText("到达城市\t" + train.getEndStation());

        titleTextView = (TextView) findViewById(R.id.order_confirm_contact);
        titleTextView.setText(AppState.getInstance().contactPhone);

        FareInfo fare = AppState.getInstance().fare;
        titleTextView = (TextView) findViewById(R.id.order_confirm_total_amount);
        // The price is appended to a fixed label, so a price of 120 is shown as "价格： 120".
        titleTextView.setText("价格： " + fare.price);

        titleTextView = (TextView) findViewById(R.id.order_confirm_seat_type);
        titleTextView.setText(AppState.getInstance().selectedSeat.seatTypeName);

        LinearLayout priceContainer = (LinearLayout) findViewById(R.id.order_confirm_price_list);
        // Cleared on every resume so rows are not added twice when the user returns.
        priceContainer.removeAllViews();

        List<InsuranceOption> priceItems = fare.seatPrices;
        LayoutInflater layoutInflater = getLayoutInflater();
        // A null seatPrices list leaves the price container empty.
        if (priceItems != null) {

            for (int i = 0; i < priceItems.size(); i++) {
                InsuranceOption priceItem = priceItems.get(i);
                View frame = layoutInflater.inflate(R.layout.price_item, null);

                TextView header = (TextView) frame.findViewById(R.id.price_item_name);
                // In each row, the price_item_name view shows the option's code and the
                // price_item_price view shows its name.
                header.setText(priceItem.code);

                header = (TextView) frame.findViewById(R.id.price_item_price);
                header.setText(priceItem.name);

                priceContainer.addView(frame);
            }
        }

        LinearLayout passengerListContainer = (LinearLayout) findViewById(R.id.order_confirm_passenger_list);
        // Cleared for the same reason as the price list; a null passenger list leaves it empty.
        passengerListContainer.removeAllViews();

        List<PassengerInfo> passengerInfoList = AppState.getInstance().selectedPassengers;
        if (passengerInfoList != null) {
            for (int i = 0; i < passengerInfoList.size(); i++) {
                PassengerInfo passengerInfo = passengerInfoList.get(i);
                LinearLayout frame = (LinearLayout) layoutInflater.inflate(R.layout.passenger_list_item, null);

                TextView header = (TextView) frame.findViewById(R.id.passenger_list_item_name);
                header.setText(passengerInfo.name);

                header = (TextView) frame.findViewById(R.id.passenger_list_item_id_card);
                header.setText(passengerInfo.idCard);
                passengerListContainer.addView(frame);
            }
        }

        View button = findViewById(R.id.order_confirm_open);
        button.setOnClickListener(new OrderConfirmPriceShowListener(this));

        button = findViewById(R.id.order_confirm_close);
        button.setOnClickListener(new OrderConfirmPriceHideListener(this));

        button = findViewById(R.id.order_confirm_pay);
        // Payment is handled by OrderConfirmSubmitListener, which gets this activity.
        button.setOnClickListener(new OrderConfirmSubmitListener(this));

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
