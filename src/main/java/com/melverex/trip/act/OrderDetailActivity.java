/*
 * Shows the order held in AppState.trainOrder, including journey, contact, price, status, pickup
 * code, passengers and log, and wires the pay, fill, cancel, delete and refund buttons to their
 * click listeners. showOrderDetail runs on every resume and redraws the whole screen from that
 * shared order, so a replaced AppState.trainOrder shows up on the next resume. The static helpers
 * go home, go back to the order center, or request the order again with GET_ORDER_DETAIL, whose
 * result goes to OrderDetailCallback. The back key and the up arrow both return to the order
 * center.
 */
package com.melverex.trip.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.lib.DisplayUtils;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;
import com.melverex.trip.train.model.StationEntry;
import com.melverex.trip.train.model.TrainInfo;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements AppConstants {

    final void showOrderDetail() {
        // Without an order there is nothing to show, so the method opens the home screen and
        // returns before any view is bound.
        OrderDetail order = AppState.getInstance().trainOrder;
        if (order == null) {
            AppUtil.startActivity(this, HomeActivity.class);
            return;
        }
        // New listeners are created on each redraw, and each one holds this activity; the pay and
        // fill listeners' callbacks use that reference to start the home screen.
        findViewById(R.id.order_detail_pay).setOnClickListener(
                new PayOrderClickListener(OrderDetailActivity.this
                ));

        // 填写线上订单
        findViewById(R.id.order_detail_fill).setOnClickListener(
                new AgentDetailClickListener(OrderDetailActivity.this)
        );

        // 取消订单
        findViewById(R.id.order_detail_cancel).setOnClickListener(
                new CancelOrderClickListener(OrderDetailActivity.this)
        );

        // 删除订单
        findViewById(R.id.order_detail_delete).setOnClickListener(
                new DeleteOrderClickListener(OrderDetailActivity.this)
        );

        // 退款
        findViewById(R.id.order_detail_refund).setOnClickListener(
                new ShowDialogClickListener(OrderDetailActivity.this)
        );

        // 旅程
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Server times are parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted to month,
        // day and hours:minutes, so the year and seconds are dropped.
        String startTime = "", endTime = "";
        try {
            // If the start time fails to parse, startTime keeps its empty initial value and the
            // catch also blanks endTime; if only the end time fails, the start time already
            // formatted is kept.
            Date startDate = df.parse(order.startTime);
            SimpleDateFormat displayFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            startTime = displayFormat.format(startDate);
            // A missing or empty end time leaves the arrival field blank instead of passing it to
            // the parser.
            if (order.endTime == null || order.endTime.equals("")) {
                endTime = "";
            } else {
                endTime = displayFormat.format(df.parse(order.endTime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            endTime = "";
        }

        ((TextView) findViewById(R.id.order_detail_agent_order_id)).setText("订单编号:"+order.agentOrderId);
        ((TextView) findViewById(R.id.order_detail_start_station)).setText(order.startStation);
        ((TextView) findViewById(R.id.order_detail_train_number)).setText(order.trainNo);
        ((TextView) findViewById(R.id.order_detail_end_station)).setText(order.endStation);
        ((TextView) findViewById(R.id.order_detail_train_start_time)).setText(startTime);
        ((TextView) findViewById(R.id.order_detail_train_end_time)).setText(endTime);
        ((TextView) findViewById(R.id.order_detail_contact)).setText("联系方式:"+order.userMobile);
        ((TextView) findViewById(R.id.order_detail_total_amount)).setText("￥" + order.price);
        ((TextView) findViewById(R.id.order_detail_order_status)).setText(order.orderStatus);

        // 取票流水号
        if (order.ticketNumber == null || order.ticketNumber.equals("")) {
            // INVISIBLE keeps the pickup code's space in the layout, unlike the GONE used for the
            // fill button further down.
            findViewById(R.id.order_detail_ticket_code).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.order_detail_ticket_code).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.order_detail_ticket_code)).setText("取票流水号:"+order.ticketNumber);

        // 按钮状态初始化
        findViewById(R.id.order_detail_pay).setEnabled(false);
        // All three buttons are disabled on every redraw so that an action no longer allowed after
        // a reload does not stay enabled; only allowControl turns them back on. The refund and
        // fill buttons are not affected.
        findViewById(R.id.order_detail_cancel).setEnabled(false);
        findViewById(R.id.order_detail_delete).setEnabled(false);

        // allowControl is a comma-separated list of action names; for example "pay,delete" enables
        // pay and delete and leaves cancel off. Matching is exact and case-sensitive, so " cancel"
        // with a leading space or any unknown name enables nothing, a repeated name is harmless,
        // and a null or empty value leaves all three buttons disabled.
        String remark = order.allowControl;
        if (remark != null && !remark.equals("")) {
            String[] actions = remark.split(",");
            for (int i = 0; i < actions.length; ++i) {
                if (actions[i].equals("pay")) {
                    findViewById(R.id.order_detail_pay).setEnabled(true);
                } else if (actions[i].equals("cancel")) {
                    findViewById(R.id.order_detail_cancel).setEnabled(true);
                } else if (actions[i].equals("delete")) {
                    findViewById(R.id.order_detail_delete).setEnabled(true);
                }
            }
        }
        LinearLayout passengerContainer = (LinearLayout) findViewById(R.id.order_detail_passenger_list);
        // Cleared before rows are added because this method runs on every resume and would
        // otherwise append the passengers again.
        passengerContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        List<TrainInfo> passengers = order.passengers;
        if (passengers != null) {
            for (int i = 0; i < passengers.size(); ++i) {
                LinearLayout passenger = (LinearLayout) inflater.inflate(R.layout.order_detail_passenger_item, null);
                // Every row except the first gets a 5dp top margin, converted to pixels for the
                // screen density, so the rows are spaced apart with no gap above the first one.
                if (i > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtils.dpToPx(this, 5.0F), 0, 0);
                    passenger.setLayoutParams(params);
                }
                TrainInfo info = passengers.get(i);
                ((TextView) passenger.findViewById(R.id.order_detail_passenger_item_name)).setText(info.userName);
                ((TextView) passenger.findViewById(R.id.order_detail_passenger_item_id_card)).setText(info.idCard);
                ((TextView) passenger.findViewById(R.id.order_detail_passenger_item_seat)).setText(info.realSeatType);
                ((TextView) passenger.findViewById(R.id.order_detail_passenger_item_seat_code)).setText(info.seatNo);
                ((TextView) passenger.findViewById(R.id.order_detail_passenger_item_status)).setText(info.orderStatus);
                passengerContainer.addView(passenger);
            }
        }

        // Cleared for the same reason. Each entry renders as its creation time and content separated by two
        // tabs.
        LinearLayout logContainer = (LinearLayout) findViewById(R.id.order_detail_log_list);
        logContainer.removeAllViews();
        List<StationEntry> logEntries = order.logs;
        if (logEntries != null) {
            for (int i = 0; i < logEntries.size(); ++i) {
                StationEntry e = logEntries.get(i);
                // The cast requires the root of order_detail_log_item to be a TextView; a layout
                // with any other root throws ClassCastException here.
                TextView log = (TextView) inflater.inflate(R.layout.order_detail_log_item, null);
                log.setText(e.createTime + "\t\t" + e.content);
                logContainer.addView(log);
            }
        }
        // The fill button is shown only when supplementPayment is non-null.
        if (order.supplementPayment != null)
            findViewById(R.id.order_detail_fill).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.order_detail_fill).setVisibility(View.GONE);
    }

    static void goHome(OrderDetailActivity activity) {
        // Uses the forward transition, unlike backToOrderCenter and the back key, which use the
        // reverse one.
        AppUtil.startActivity(activity, HomeActivity.class);
    }

    // Fetches the current order's detail again from the server
    static void reloadOrderDetail(OrderDetailActivity activity) {
        // Does nothing when no order is stored; otherwise it sends the stored orderId as the
        // task's only argument.
        if (AppState.getInstance().trainOrder != null) {
            new ApiTask(activity, ApiOperation.GET_ORDER_DETAIL, new OrderDetailCallback(activity))
                    .execute(new String[]{AppState.getInstance().trainOrder.orderId});
        }
    }

    static void backToOrderCenter(OrderDetailActivity activity) {
        AppUtil.startActivityReverse(activity, OrderCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Consumes the back key and returns to the order center with the reverse
                // transition instead of finishing this activity.
                AppUtil.startActivityReverse(this, OrderCenterActivity.class);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                AppUtil.startActivityReverse(this, OrderCenterActivity.class);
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
        actionbar.setTitle("订单详情");
        // Runs before super.onResume, so every return to the front rebuilds the views from the
        // current AppState order.
        showOrderDetail();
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
