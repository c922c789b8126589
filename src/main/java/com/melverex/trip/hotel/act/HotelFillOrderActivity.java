/*
 * Collects guest names, an arrival time, a contact phone and special text for one room plan, and
 * sends them as a hotel order. onResume reads the hotel and plan from the shared AppState, fills
 * the form, then calls refreshAdvanceButton, rebuildGuestInputs and refreshArriveTimes, which all
 * read roomCount and selectedArriveIndex. The static submitOrder validates the inputs, builds an
 * order JSON and runs a HotelTask. Back and up both return to HotelDetailActivity.
 */
package com.melverex.trip.hotel.act;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.act.BaseActivity;
import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.constant.HotelOperation;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.hotel.data.HotelTask;
import com.melverex.trip.hotel.data.PriceDetail;
import com.melverex.trip.hotel.data.RoomPlan;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.widget.XScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelFillOrderActivity extends BaseActivity implements AppConstants {

    /**
     * Inflated once in onCreate and placed inside the scroll view; the form's views are looked up
     * through it.
     */
    View contentView;
    Hotel hotelInfo;
    RoomPlan roomPlan;
    /**
     * Starts at one room; the price total and the order's TotalAmount are totalPrice times this
     * count, and rebuildGuestInputs makes one name field per room.
     */
    int roomCount = 1;
    /**
     * Copies of the plan's reserveTimes and reserveDescs, kept index for index: submitOrder sends
     * the time at selectedArriveIndex while the label at that index is shown. Both stay null for
     * plans with guaranteeCode 1, 2 or 4.
     */
    String[] arriveTimes;
    String[] arriveTimeLabels;
    /**
     * Must stay below the length of the plan's reserveDescs, or the label lookup in
     * refreshArriveTimes throws.
     */
    int selectedArriveIndex = 0;
    /**
     * Holds EditText fields in room order; submitOrder reads the names in this order.
     */
    List guestNameInputs = new ArrayList();

    /**
     * Shows the total for all rooms, e.g. 3 rooms at totalPrice 200 show 600. SubmitOrderClick is
     * attached only when fewer than 8 rooms are chosen and the plan has guaranteeCode 0, or
     * guaranteeCode 3 with the first arrival time selected; every other case gets
     * AdvanceUnavailableClick.
     */
    final void refreshAdvanceButton() {
        TextView priceText = (TextView) findViewById(R.id.hotel_fill_order_advance_price);
        Button submitButton = (Button) findViewById(R.id.hotel_fill_order_advance);
        priceText.setText("" + (roomCount * roomPlan.totalPrice));
        if (roomCount < 8 && ((roomPlan.guaranteeCode == 0) || (roomPlan.guaranteeCode == 3 && selectedArriveIndex==0))) {
            submitButton.setText("");
            submitButton.setOnClickListener(new SubmitOrderClick(this));
        } else {
            submitButton.setText("");
            submitButton.setOnClickListener(new AdvanceUnavailableClick(this));
        }
    }

    /**
     * Labels are rebuilt from the plan on each call, so the price suffix is added once instead of
     * piling up over repeated calls; cloning keeps the plan's own arrays unchanged, since += only
     * replaces entries of the copy.
     */
    final void refreshArriveTimes() {
        if (roomPlan.guaranteeCode == 1 || roomPlan.guaranteeCode == 2 || roomPlan.guaranteeCode == 4) return;
        arriveTimes = roomPlan.reserveTimes.clone();
        arriveTimeLabels = roomPlan.reserveDescs.clone();
        // With guaranteeCode 3, each label except the first gets the room total appended, and the
        // first one too at 8 rooms; e.g. 2 rooms at 300 append 600 to labels 1 onward.
        if (roomPlan.guaranteeCode == 3) {
            for (int i = 0; i < arriveTimeLabels.length; i++) {
                if (roomCount == 8 || i != 0) {
                    arriveTimeLabels[i] += "" + (roomPlan.totalPrice * roomCount) + ")";
                }
            }
        } else if (roomPlan.guaranteeCode == 0 && roomCount == 8) {
            // With guaranteeCode 0 the total is appended only at 8 rooms, and then to every label.
            for (int i = 0; i < arriveTimeLabels.length; i++) {
                arriveTimeLabels[i] += "" + (roomPlan.totalPrice * roomCount) + ")";
            }
        }
        ((TextView) contentView.findViewById(R.id.hotel_fill_order_arrive_time)).setText(arriveTimeLabels[selectedArriveIndex]);
    }

    /**
     * Recreates the name fields to match roomCount, with a divider before each field after the
     * first.
     */
    final void rebuildGuestInputs() {
        LinearLayout guestNameLayout = (LinearLayout) contentView.findViewById(R.id.hotel_fill_order_person_layout);
        guestNameLayout.removeAllViews();
        // the names typed so far go into the new fields, room by room
        List typedInputs = new ArrayList(guestNameInputs);
        // The old fields are copied out before the list is cleared. Going from 3 rooms to 2 keeps
        // the first two names and drops the third; going up leaves the added fields empty.
        guestNameInputs.clear();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < roomCount; i++) {
            if (i > 0) {
                View divider = inflater.inflate(R.layout.hotel_fill_order_divider, null);
                guestNameLayout.addView(divider);
            }
            EditText guestNameInput = (EditText) inflater.inflate(R.layout.hotel_fill_order_person_edit, null);
            if (i < typedInputs.size()) {
                guestNameInput.setText(((EditText) typedInputs.get(i)).getText());
            }
            guestNameInputs.add(guestNameInput);
            guestNameLayout.addView(guestNameInput);
        }
    }

    // Validates guest names and contact phone, then sends the hotel order request.
    static void submitOrder(HotelFillOrderActivity activity) {
        // Names are joined with commas in field order, e.g. two fields give A,B. The first name
        // that fails the check shows a toast and returns, so no request is made.
        String userNames = "";
        for (int i = 0; i < activity.guestNameInputs.size(); i++) {
            if (i > 0) {
                userNames += ",";
            }
            String guestName = ((EditText) activity.guestNameInputs.get(i)).getText().toString();
            if (!AppUtil.isChineseName(guestName, 12)) {
                AppUtil.getInstance().showToast("\u5165\u4f4f\u4eba\u59d3\u540d\u4e3a2-12\u4f4d\u6c49\u5b57");
                return;
            }
            userNames += guestName;
        }
        String contactPhone = ((EditText) activity.contentView.findViewById(R.id.hotel_fill_order_contact_phone)).getText().toString();
        // A rejected phone number only shows a toast; the order is built and sent only in the else
        // branch.
        if (!AppUtil.isMobileNumber(contactPhone)) {
            AppUtil.getInstance().showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else {
            String specialText = ((EditText) activity.contentView.findViewById(R.id.hotel_fill_order_special_text)).getText().toString();
            // Check-in and check-out come from AppState, and TotalAmount is the same totalPrice
            // times roomCount that the submit button shows.
            JSONObject order = new JSONObject();
            try {
                order.put("", activity.hotelInfo.id);
                order.put("PlanCode", activity.roomPlan.planCode);
                order.put("CheckIn", AppState.getInstance().getDateString());
                order.put("CheckOut", AppState.getInstance().checkOutDate);
                order.put("NumberOfRoom", activity.roomCount);
                order.put("UserNames", userNames);
                // LateArrivalTime is left out for the same guarantee codes for which
                // refreshArriveTimes never fills arriveTimes.
                if (activity.roomPlan.guaranteeCode != 1 && activity.roomPlan.guaranteeCode != 2 && activity.roomPlan.guaranteeCode != 4) {
                    order.put("LateArrivalTime", activity.arriveTimes[activity.selectedArriveIndex]);
                }
                order.put("ContactPhone", contactPhone);
                order.put("SpecialText", specialText);
                order.put("TotalAmount", activity.roomPlan.totalPrice * activity.roomCount);
                Log.e("fffffffff", order.toString());
                // The serialized order is the task's only parameter; its outcome goes to a
                // CreateOrderCallback built around this activity.
                new HotelTask(activity, HotelOperation.CREATE_HOTEL_ORDER, new CreateOrderCallback(activity))
                        .execute(new String[]{order.toString()});
            } catch (JSONException e) {
                // A JSONException is only printed, and no request is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Auto-load, pull-load and pull-refresh are all turned off on the scroll container. The form
     * is only inflated here and is filled in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_fill_order);
        XScrollView xsl = (XScrollView) this.findViewById(R.id.hotel_fill_order_xsl);
        xsl.setAutoLoadEnable(false);
        xsl.setPullLoadEnable(false);
        xsl.setPullRefreshEnable(false);
        contentView = LayoutInflater.from(this).inflate(R.layout.hotel_fill_order, null);
        xsl.setView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refills the whole form on every resume. If the hotel or the plan is missing, it goes back to
     * HotelDetailActivity and returns before touching any view, so the code below can rely on both
     * being non-null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        hotelInfo = AppState.getInstance().hotelInfo;
        if (hotelInfo == null) {
            AppUtil.startActivityReverse(HotelFillOrderActivity.this, HotelDetailActivity.class);
            return;
        }
        roomPlan = AppState.getInstance().selectedRoomPlan;
        if (roomPlan == null) {
            AppUtil.startActivityReverse(HotelFillOrderActivity.this, HotelDetailActivity.class);
            return;
        }
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((TextView) contentView.findViewById(R.id.hotel_fill_order_hotel_name)).setText(hotelInfo.name);
        ((TextView) contentView.findViewById(R.id.hotel_fill_order_live_date)).setText(AppUtil.toMonthDay(AppState.getInstance().getDateString()) + " - " + AppUtil.toMonthDay(AppState.getInstance().checkOutDate) + "" + AppState.getInstance().nights + "");
        TextView bedType = (TextView) contentView.findViewById(R.id.hotel_fill_order_bed);
        String bedTypeStr = "";
        if (roomPlan.bedType != null) {
            bedTypeStr = roomPlan.bedType;
        }
        // A size of "0" counts as no size and is not appended.
        if (roomPlan.size != null && !roomPlan.size.equals("0")) {
            bedTypeStr += roomPlan.size + "";
        }
        bedType.setText(bedTypeStr);
        final LinearLayout priceOpen = (LinearLayout) contentView.findViewById(R.id.hotel_fill_order_price_detail_open);
        final LinearLayout priceContent = (LinearLayout) contentView.findViewById(R.id.hotel_fill_order_price_detail_content);
        final LinearLayout priceClose = (LinearLayout) contentView.findViewById(R.id.hotel_fill_order_price_detail_close);
        // Each PriceDetail becomes one row, and a null list adds none. A last row with the plan
        // total is always added, and the section starts collapsed with only the open control
        // visible.
        List priceDetails = roomPlan.priceDetails;
        priceContent.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        if (priceDetails != null) {
            for (int i = 0; i < priceDetails.size(); i++) {
                PriceDetail p = (PriceDetail) priceDetails.get(i);
                TextView priceDetail = (TextView) inflater.inflate(R.layout.hotel_fill_order_price_detail_item, null);
                String breakfastStr = "";
                if (p.breakfast == 1) {
                    breakfastStr = "";
                }
                priceDetail.setText(p.time + " " + breakfastStr + "" + p.price + "");
                priceContent.addView(priceDetail);
            }
        }
        TextView priceDetail = (TextView) inflater.inflate(R.layout.hotel_fill_order_price_detail_item, null);
        priceDetail.setText("" + roomPlan.totalPrice);
        priceContent.addView(priceDetail);
        priceContent.setVisibility(View.GONE);
        priceOpen.setVisibility(View.VISIBLE);
        priceClose.setVisibility(View.GONE);
        // Both handlers get all three layouts so they can switch which ones are visible.
        priceOpen.setOnClickListener(new PriceDetailOpenClick(this,priceContent,priceOpen,priceClose));
        priceClose.setOnClickListener(new PriceDetailCloseClick(this,priceContent,priceOpen,priceClose));
        ((TextView) contentView.findViewById(R.id.hotel_fill_order_room_name)).setText(roomPlan.name);
        contentView.findViewById(R.id.hotel_fill_order_room_num_layout).setOnClickListener(new RoomNumClick(this));
        // Arrival-time selection is hidden and gets no click handler for guaranteeCode 1, 2 or 4.
        if (roomPlan.guaranteeCode == 1 || roomPlan.guaranteeCode == 2 || roomPlan.guaranteeCode == 4) {
            contentView.findViewById(R.id.hotel_fill_order_arrive_time_layout).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.hotel_fill_order_arrive_time_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.hotel_fill_order_arrive_time_layout).setOnClickListener(new ArriveTimeClick(this));
        }
        // These use roomCount and selectedArriveIndex as they stand, so values kept from an
        // earlier resume carry over into the refreshed form.
        refreshAdvanceButton();
        rebuildGuestInputs();
        refreshArriveTimes();
        ((TextView) contentView.findViewById(R.id.hotel_fill_order_info)).setText(hotelInfo.description);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back returns to HotelDetailActivity and reports the key as handled; other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppUtil.startActivityReverse(HotelFillOrderActivity.this, HotelDetailActivity.class);
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * The up arrow returns to HotelDetailActivity, and the superclass result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AppUtil.startActivityReverse(HotelFillOrderActivity.this, HotelDetailActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
