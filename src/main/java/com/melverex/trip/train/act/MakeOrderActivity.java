/*
 * Drives the order-filling screen from the shared AppState singleton, which holds the chosen
 * train, date, seat, passengers, insurance and contact details. onResume rebuilds every view from
 * that state each time the activity comes back, and hands this activity to listener objects for
 * adding passengers, choosing services, showing or hiding the service page and submitting.
 * requestPrice turns the same state into a GET_PRICE ApiTask whose result goes to
 * MakeOrderConfirmCallback. The contact number round-trips through the "phone" preferences file:
 * onResume prefills it and onPause saves it. Back and up both return to TrainDetailActivity.
 */
package com.melverex.trip.train.act;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.PassengerInfo;
import com.melverex.trip.train.model.PaymentInfo;
import com.melverex.trip.train.model.TrainItem;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeOrderActivity extends BaseActivity implements AppConstants {

    /**
     * Assigned on each full onResume and read in onPause to save the number; it is null until
     * onResume first gets past the train check.
     */
    EditText contactNumberInput;

    // Builds the passenger list as JSON and requests the order price.
    static void requestPrice(MakeOrderActivity activity) {
        // The callback receives this activity, so the price result is handled against the same
        // screen that asked for it.
        ApiTask task = new ApiTask(activity, ApiOperation.GET_PRICE, new MakeOrderConfirmCallback(activity));
        TrainItem train = AppState.getInstance().trainSession;
        String date = AppState.getInstance().getDateString();
        JSONArray passengerArray = new JSONArray();
        // One JSON object is built per passenger, and every object carries the same seat and
        // insurance values because those are single shared selections; two passengers give a
        // two-element array and a count argument of "2".
        List<PassengerInfo> passengerInfoList = AppState.getInstance().selectedPassengers;
        for (int i = 0; i < passengerInfoList.size(); i++) {
            PassengerInfo passengerInfo = passengerInfoList.get(i);
            JSONObject passengerObject = new JSONObject();
            try {
                passengerObject.put("userName", passengerInfo.name);
                passengerObject.put("idCard", passengerInfo.idCard);
                // The insurance type and count are set only when selectedInsurance exists and insuranceSelected
                // is true. Otherwise the type and count are "0", and the price still comes from
                // selectedInsurance if present, else "0".
                PaymentInfo insurance = AppState.getInstance().selectedInsurance;
                if (insurance != null && AppState.getInstance().insuranceSelected) {
                    passengerObject.put("insurance_type_id", insurance.id);
                    passengerObject.put("insurance", insurance.price);
                    passengerObject.put("insuranceNumber", "1");
                } else {
                    passengerObject.put("insurance_type_id", "0");
                    if (insurance != null) {
                        passengerObject.put("insurance", insurance.price);
                    } else {
                        passengerObject.put("insurance", "0");
                    }
                    passengerObject.put("insuranceNumber", "0");
                }
                passengerObject.put("seatType", AppState.getInstance().selectedSeat.seatType);
                passengerObject.put("ticketPrice", AppState.getInstance().selectedSeat.ticketPrice);
                passengerArray.put(passengerObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String passengersJson = passengerArray.toString();
        // These arguments are positional: count, train number, departure time, start and end
        // station, passenger JSON, seat type, session id, then the four postal fields. A start
        // time of 08:30 becomes "<date> 08:30:00".
        task.execute(new String[]{"" + passengerInfoList.size(), train.getTrainNo(),
                date + " " + train.getStartTime() + ":00", train.getStartStation(),
                train.getEndStation(), passengersJson,
                AppState.getInstance().selectedSeat.seatType, AppState.getInstance().contactPhone,
                AppState.getInstance().postName, AppState.getInstance().postPhone,
                AppState.getInstance().postCode, AppState.getInstance().postAddress});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views are looked up and filled in onResume.
        setContentView(R.layout.activity_make_order);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the default finish does not run; the
                // reverse transition to TrainDetailActivity happens instead.
                AppUtil.startActivityReverse(this, TrainDetailActivity.class);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigates to TrainDetailActivity, and the item is still passed to super,
                // whose result is returned.
                AppUtil.startActivityReverse(this, TrainDetailActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with TCAgent.onResume at the end of onResume.
        TCAgent.onPause(this);


        // Saves the contact number on every pause so onResume can prefill it. contactNumberInput
        // is assigned in onResume, and stays null when onResume left at once for want of a train.
        // commit() writes synchronously.
        if (contactNumberInput != null) {
            // The file name "phone" and key "last_phone" must match the read in onResume, or the
            // prefill would come back empty.
            SharedPreferences sharedPreferences = getSharedPreferences("phone", MODE_PRIVATE);
            sharedPreferences.edit().putString("last_phone", contactNumberInput.getText().toString()).commit();
        }
    }

    @Override
    protected void onResume() {
        // All view setup lives here rather than in onCreate, so the screen is rebuilt on every
        // return. super.onResume is called at the end, or before leaving for want of a train.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("订单填写");


        TrainItem train = AppState.getInstance().trainSession;
        if (train == null) {
            // Without a train there is nothing to show, so the screen goes back to
            // TrainDetailActivity before any view is filled.
            AppUtil.startActivityReverse(this, TrainDetailActivity.class);
            super.onResume();
            return;
        }
        TextView titleTextView = (TextView) findViewById(R.id.order_title_frame_date_time_code);
        titleTextView.setText(AppState.getInstance().getDateString() + "\t" +
                train.getStartTime() + "\t" +
                train.getTrainNo());

        titleTextView = (TextView) findViewById(R.id.order_title_frame_start_station);
        titleTextView.setText("出发城市\t" + train.getStartStation());

        titleTextView = (TextView) findViewById(R.id.order_title_frame_end_station);
        titleTextView.setText("到达城市\t" + train.getEndStation());

        LinearLayout passengerListContainer = (LinearLayout) findViewById(R.id.make_order_passenger_list);
        // onResume runs on every return, so old rows are cleared first; without this the passenger
        // rows would pile up on each resume.
        passengerListContainer.removeAllViews();

        List<PassengerInfo> passengerInfoList = AppState.getInstance().selectedPassengers;
        // The divider line above the list is shown only when there is at least one passenger; a
        // null or empty list hides it.
        if (passengerInfoList != null && passengerInfoList.size() != 0) {
            findViewById(R.id.make_order_passenger_line).setVisibility(View.VISIBLE);
            for (int i = 0; i < passengerInfoList.size(); i++) {
                PassengerInfo passengerInfo = passengerInfoList.get(i);
                // Each row is inflated without a parent and added to the container by the addView
                // call at the end of the loop.
                LinearLayout frame = (LinearLayout) getLayoutInflater().inflate(R.layout.passenger_list_item, null);

                TextView header = (TextView) frame.findViewById(R.id.passenger_list_item_name);
                header.setText(passengerInfo.name);

                header = (TextView) frame.findViewById(R.id.passenger_list_item_id_card);
                header.setText(passengerInfo.idCard);
                passengerListContainer.addView(frame);
            }
        } else {
            View lineView = findViewById(R.id.make_order_passenger_line);
            lineView.setVisibility(View.GONE);
        }

        View button = findViewById(R.id.make_order_add_passenger);
        button.setOnClickListener(new MakeOrderPassengerListener(this));

        SharedPreferences sharedPreferences = getSharedPreferences("phone", MODE_PRIVATE);
        // The default "" leaves the field empty the first time, before anything has been saved.
        String phone = sharedPreferences.getString("last_phone", "");
        // Assigning the field here is what lets onPause save the number later.
        contactNumberInput = (EditText) findViewById(R.id.make_order_contact_number);
        contactNumberInput.setText(phone);

        button = findViewById(R.id.make_order_additional_services_frame);
        button.setOnClickListener(new MakeOrderAdditionalServicesListener(this));

        PaymentInfo selectedService = AppState.getInstance().selectedInsurance;
        titleTextView = (TextView) findViewById(R.id.make_order_additional_services_text);
        // insuranceSelected gates both this text and the web view below. selectedInsurance is read only in the
        // insuranceSelected branch, so it must be non-null then.
        if (AppState.getInstance().insuranceSelected) {
            titleTextView.setText(selectedService.name);
        } else {
            titleTextView.setText("");
        }

        button = findViewById(R.id.make_order_next);
        // Submission is left to MakeOrderSubmitListener, which gets this activity.
        button.setOnClickListener(new MakeOrderSubmitListener(this));


        WebView webView = (WebView) findViewById(R.id.make_order_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page is a local HTML file whose name carries the services version, so version 3
        // loads DATA_DIR + "additional_services_3.html". It loads whether or not the view ends up
        // visible.
        webView.loadUrl("file://" + DATA_DIR + "additional_services_" + AppState.getInstance().getAdditionalServicesVersion() + ".html");
        // Exactly one of the web view and the make_order_none view is visible, chosen by the same
        // insuranceSelected flag as the text above.
        if (AppState.getInstance().insuranceSelected) {
            webView.setVisibility(View.VISIBLE);
            findViewById(R.id.make_order_none).setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            findViewById(R.id.make_order_none).setVisibility(View.VISIBLE);
        }

        button = findViewById(R.id.make_order_open);
        // The open and close buttons get separate listeners, each holding this activity.
        button.setOnClickListener(new MakeOrderServiceShowListener(this));

        button = findViewById(R.id.make_order_close);
        button.setOnClickListener(new MakeOrderServiceHideListener(this));


        // super.onResume is called only after all views are set up.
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
