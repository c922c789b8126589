/*
 * Order list screen built on a pull-to-refresh list. Each resume creates a new OrderCenterAdapter,
 * attaches OrderRefreshListener and OrderItemClickListener, and starts a refresh at once. The
 * static helpers turn the list on or off and start a GET_ORDER_DETAIL request whose result goes to
 * OpenOrderDetailCallback. The back key and the up arrow both return to the home screen.
 */
package com.melverex.trip.act;

import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.order.OrderCenterAdapter;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.view.PullToRefreshListView;
import com.tendcloud.tenddata.TCAgent;

public class OrderCenterActivity extends BaseActivity implements AppConstants {
    /**
     * Assigned in onResume, so disableList and enableList throw NullPointerException if they are
     * called before the first resume.
     */
    PullToRefreshListView listView;

    OrderCenterAdapter adapter;

    static void disableList(OrderCenterActivity activity) {
        activity.listView.setEnabled(false);
    }

    // Loads the detail of the given order from the server
    static void loadOrderDetail(OrderCenterActivity activity, String orderId) {
        // The order id is the task's only argument. OpenOrderDetailCallback receives the result.
        new ApiTask(activity, ApiOperation.GET_ORDER_DETAIL, new OpenOrderDetailCallback(activity))
                .execute(new String[]{orderId});
    }

    static void enableList(OrderCenterActivity activity) {
        activity.listView.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Consumes the back key and goes to the home screen with the reverse transition
                // instead of finishing this activity.
                AppUtil.startActivityReverse(this, HomeActivity.class);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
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
        actionbar.setTitle("订单中心");
        listView = (PullToRefreshListView) findViewById(R.id.order_center_list);
        // The adapter and both listeners are replaced on every resume rather than set once, so the
        // list does not carry the previous adapter across a pause.
        adapter = new OrderCenterAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OrderRefreshListener(this));
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        // Starts a refresh on every resume, so loading begins without the user making a pull
        // gesture.
        listView.startRefresh();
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
