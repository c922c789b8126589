/*
 * Covers the order centre, order detail and both payment paths against the orders kept in
 * TripServer.ORDERS. serverOrder fills that map in the shape GET_ORDER_DETAIL returns. login
 * writes the phone straight into the "user" preferences, and openDetail goes through
 * OrderCenterActivity.loadOrderDetail so the detail screen gets the intent the centre would start.
 * The Alipay tests follow the pay intent into HomeActivity and the SDK's web pay page, polling
 * with await for work that does not finish on the first idle. The WeChat tests use AppState's pay
 * account with ApiTask and PrepayTask, steering prepay requests through the wechat.prepay.url
 * system property.
 */
package com.melverex.trip.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.WapPayActivity;
import com.alipay.android.app.widget.CustomDialog;
import com.melverex.trip.AppTestBase;
import com.melverex.trip.constant.ApiOperation;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.stub.TripServer;
import com.melverex.trip.train.model.AccountInfo;
import com.melverex.trip.train.model.ApiTask;
import com.melverex.trip.train.model.OrderDetail;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class OrdersTest extends AppTestBase {

    private static final String PHONE = "13800138000";

    /** Puts an order into the server's own data, in GET_ORDER_DETAIL's shape. */
    private static JSONObject serverOrder(String id, String phone, String agentId, String allow) throws Exception {
        // allow becomes allowControl, a comma list of the actions the detail screen enables;
        // agentId selects the payment path, 1 for Alipay and 2 for WeChat in these tests.
        JSONObject order = new JSONObject().put("orderId", id).put("agentOrderId", "TK" + id).put("agentId", agentId)
                .put("userMobile", phone).put("orderStatus", "未支付").put("totalAmount", "553.0")
                .put("trainCode", "G101").put("trainStartTime", "2026-12-20 08:00:00")
                .put("trainEndTime", "2026-12-20 13:28:00").put("startStation", "北京南").put("endStation", "上海虹桥")
                .put("createTime", "2026-12-17 10:00:00").put("ticketnumber", "").put("allowControl", allow)
                .put("detail", new JSONArray().put(new JSONObject().put("userName", "张三")
                        .put("idCard", "11010519491231002X").put("realSeatType", "二等座").put("orderStatus", "未支付")))
                .put("log", new JSONArray().put(new JSONObject().put("createTime", "2026-12-17 10:00:00")
                        .put("content", "订单已提交，等待支付")));
        // The same object is stored and returned, so a caller's later put, such as a new
        // orderStatus or a fillpay entry, changes what the server answers.
        TripServer.ORDERS.put(id, order);
        return order;
    }

    private static void login() {
        // commit writes synchronously, so the phone is saved before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("phone", PHONE).commit();
    }

    /** The detail screen of an order, opened as the centre's row does (GET_ORDER_DETAIL). */
    private static OrderDetailActivity openDetail(String id) {
        OrderCenterActivity centre = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        // Requests the order's detail; the idle lets its result start OrderDetailActivity, and
        // that started intent is used to build the detail screen itself.
        OrderCenterActivity.loadOrderDetail(centre, id);
        idle();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Idles the main looper and checks up to 1000 times, sleeping 20 ms between rounds (about 20
     * seconds at most), and returns the first non-null value; used where a single idle is not
     * enough for the result to appear.
     */
    private static <T> T await(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void orderCentreListsThePhonesAndTheLocalOrdersOnEachVisitAndOpensOne() throws Exception {
        login();
        serverOrder("1", PHONE, "1", "pay,cancel");
        // Orders 2 and 3 belong to another phone; only order 2 is saved locally below, so the
        // centre lists order 1 by phone and order 2 from local storage, making 2 entries.
        serverOrder("2", "13900000000", "1", "pay,cancel").put("orderStatus", "出票成功").put("ticketnumber", "E123");
        serverOrder("3", "13900000000", "1", "pay,cancel");
        AppState.getInstance().getTrainQuery().saveOrder("2");
        ActivityController<OrderCenterActivity> controller = Robolectric.buildActivity(OrderCenterActivity.class).setup();
        idle();
        OrderCenterActivity centre = controller.get();
        assertEquals(2, centre.adapter.getCount());
        // The adapter's second entry is order 2, the locally saved one.
        View row = centre.adapter.getView(1, null, centre.listView);
        assertEquals("订单编号: TK2", text(row, R.id.order_center_item_agent_order_id));
        assertEquals("北京南", text(row, R.id.order_center_item_start_station));
        assertEquals("上海虹桥", text(row, R.id.order_center_item_end_station));
        // The server's start time of 2026-12-20 08:00:00 is shown as month and day plus hours and
        // minutes.
        assertEquals("12月20日 08:00", text(row, R.id.order_center_item_start_time));
        assertEquals("￥553.0", text(row, R.id.order_center_item_total_amount));
        assertEquals("出票成功", text(row, R.id.order_center_item_order_status));
        // An issued-ticket status gets the succeed background, and a non-empty ticketnumber makes
        // the ticket code row visible.
        assertEquals(R.drawable.order_center_item_status_succeed, shadowOf(
                row.findViewById(R.id.order_center_item_order_status).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_center_item_ticket_code).getVisibility());
        assertTrue(centre.listView.isEnabled());

        serverOrder("4", PHONE, "1", "pay,cancel");
        // The centre reloads on each resume, so order 4, added for the same phone, brings the
        // count to 3.
        controller.pause().resume();
        idle();
        centre = controller.get();
        assertEquals(3, centre.adapter.getCount());

        // row 0 of the list is the pull-to-refresh header
        centre.listView.performItemClick(null, 1, 1);
        // Position 1 is the adapter's first entry, order 1; the idle lets the detail request
        // finish, which stores the order in AppState and starts OrderDetailActivity.
        idle();
        assertEquals("1", AppState.getInstance().getTrainOrder().orderId);
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoPhoneAndNoLocalOrdersTheListIsClearedAndStaysUsable() throws Exception {
        // No phone is saved, so the server's order for PHONE is not fetched, and the leftover
        // entry in AppState's phone orders must not be shown: the list ends empty but enabled.
        serverOrder("1", PHONE, "1", "pay,cancel");
        AppState.getInstance().getPhoneOrders().add(new OrderDetail());
        OrderCenterActivity centre = Robolectric.buildActivity(OrderCenterActivity.class).setup().get();
        idle();
        assertEquals(0, centre.adapter.getCount());
        assertTrue(centre.listView.isEnabled());
    }

    @Test
    public void orderDetailShowsTheOrderCancelsDeletesAndRefunds() throws Exception {
        login();
        serverOrder("7", PHONE, "1", "pay,cancel");
        AppState.getInstance().getTrainQuery().saveOrder("7");
        OrderDetailActivity detail = openDetail("7");
        assertEquals("订单编号:TK7", text(detail, R.id.order_detail_agent_order_id));
        assertEquals("G101", text(detail, R.id.order_detail_train_number));
        assertEquals("未支付", text(detail, R.id.order_detail_order_status));
        LinearLayout passengers = (LinearLayout) detail.findViewById(R.id.order_detail_passenger_list);
        assertEquals(1, passengers.getChildCount());
        assertEquals("张三", text(passengers.getChildAt(0), R.id.order_detail_passenger_item_name));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.order_detail_log_list)).getChildCount());
        // pay,cancel enables cancel; delete stays disabled for an unpaid order, and the fill
        // button is hidden because the order has no fillpay entry.
        assertTrue(detail.findViewById(R.id.order_detail_cancel).isEnabled());
        assertFalse(detail.findViewById(R.id.order_detail_delete).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_fill).getVisibility());

        // Cancelling goes through the server; after the idle the status shows cancelled, the log
        // has a second line, pay is disabled and delete is enabled.
        detail.findViewById(R.id.order_detail_cancel).performClick();
        idle();
        assertEquals("已取消", text(detail, R.id.order_detail_order_status));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.order_detail_log_list)).getChildCount());
        assertFalse(detail.findViewById(R.id.order_detail_pay).isEnabled());
        assertTrue(detail.findViewById(R.id.order_detail_delete).isEnabled());

        // Refund opens an alert dialog whose title and message are expected to be empty.
        detail.findViewById(R.id.order_detail_refund).performClick();
        ShadowAlertDialog refund = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", refund.getTitle().toString());
        assertEquals("", refund.getMessage().toString());

        // Deleting removes the id from the locally saved orders and from the server, then returns
        // to the order centre.
        detail.findViewById(R.id.order_detail_delete).performClick();
        idle();
        assertFalse(AppState.getInstance().getTrainQuery().loadOrders().contains("7"));
        assertFalse(TripServer.ORDERS.containsKey("7"));
        assertEquals(OrderCenterActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home after AGENT_DETAIL: the Alipay client's install prompt, its web pay page, back. */
    private static String payOnTheWebPageAndGoBack(Intent home) throws Exception {
        // Clears the log so the search for the result line below finds only this payment's line.
        ShadowLog.clear();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The SDK's CustomDialog is the prompt to install the Alipay client; it appears
        // asynchronously, hence the polling.
        CustomDialog prompt = await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                ? (CustomDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(activity.getString(R.string.alipay_install), text(prompt.findViewById(android.R.id.message)));
        // button2 declines the install and takes the web pay path, whose WapPayActivity intent
        // also arrives later.
        prompt.findViewById(android.R.id.button2).performClick();
        Intent wapPay = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(WapPayActivity.class.getName(), wapPay.getComponent().getClassName());
        WapPayActivity page = Robolectric.buildActivity(WapPayActivity.class, wapPay).setup().get();
        // a page of another site that the pay page led to is not heard by the bridge
        WebView web = page.findViewById(com.alipay.android.app.lib.ResourceMap.getId_webView());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://pay.example.net/done", null);
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        // Found by reflection and made accessible, since the bridge's class is not visible to the
        // test; 9000 is passed as the status after the other site's page has started.
        Method payResult = bridge.getClass().getMethod("payResult", int.class);
        payResult.setAccessible(true);
        payResult.invoke(bridge, 9000);
        assertFalse(page.isFinishing());
        // Going back from the pay page ends the payment; HomeActivity logs the SDK's result, which
        // is polled for in its log tag.
        page.onBackPressed();
        String result = await(() -> ShadowLog.getLogsForTag("HomeActivity").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("result = ")).findFirst().orElse(null));
        assertEquals("result = resultStatus={6001};memo={用户中途取消};result={}", result);
        // The url extra carries the order info sent to the pay page, returned for the callers to
        // inspect.
        return wapPay.getStringExtra("url");
    }

    @Test
    public void payingAnOrderGoesThroughAlipaysOwnPathAndEndsUnpaid() throws Exception {
        login();
        serverOrder("8", PHONE, "1", "pay,cancel");
        OrderDetailActivity detail = openDetail("8");
        detail.findViewById(R.id.order_detail_pay).performClick();
        idle();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        String url = payOnTheWebPageAndGoBack(home);
        // The order info must carry the partner id and the agent order id as out_trade_no, and end
        // with a sign of at least 20 characters followed by sign_type RSA.
        assertTrue(url, url.startsWith("http://localhost:8080/alipay/wappay?order_info="));
        String orderInfo = Uri.parse(url).getQueryParameter("order_info");
        assertTrue(orderInfo, orderInfo.startsWith("partner=\"2000000000000001\"&out_trade_no=\"TK8\""));
        assertTrue(orderInfo, orderInfo.matches(".*&sign=\"[^\"]{20,}\"&sign_type=\"RSA\""));
    }

    @Test
    public void theSupplementaryPaymentTakesTheSameWay() throws Exception {
        login();
        // With an empty allowControl and a fillpay entry, only the fill button applies; it pays
        // outtradeno F9 with a subject built from the train code.
        serverOrder("9", PHONE, "1", "").put("fillpay", new JSONObject().put("outtradeno", "F9").put("price", "5.0"));
        OrderDetailActivity detail = openDetail("9");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_fill).getVisibility());
        detail.findViewById(R.id.order_detail_fill).performClick();
        idle();
        String orderInfo = Uri.parse(payOnTheWebPageAndGoBack(shadowOf(detail).getNextStartedActivity()))
                .getQueryParameter("order_info");
        assertTrue(orderInfo, orderInfo.contains("&out_trade_no=\"F9\"&subject=\"G101补款\""));
    }

    @Test
    public void weChatAgentsAskForWeChatWhenItIsNotInstalled() throws Exception {
        login();
        serverOrder("5", PHONE, "2", "pay,cancel");
        OrderDetailActivity detail = openDetail("5");
        detail.findViewById(R.id.order_detail_pay).performClick();
        idle();
        // No WeChat is installed in a fresh test, so HomeActivity answers agent 2's pay intent
        // with this alert.
        Robolectric.buildActivity(HomeActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("请安装微信后在订单中心中支付！", alert.getMessage().toString());
    }

    @Test
    public void thePrepayIsRetriedOnlyWhenTheAccessTokenWasRefreshed() throws Exception {
        login();
        serverOrder("6", PHONE, "2", "pay,cancel");
        openDetail("6").findViewById(R.id.order_detail_pay).performClick();
        idle();
        AppState.getInstance().payOrderPending = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The pay click loaded agent 2's account; its real secret is kept so it can be restored
        // after the wrong one is tried.
        AccountInfo agent = AppState.getInstance().getPayAccount();
        String secret = agent.appSecret;

        // Points prepay at port 1 on localhost; the check below only asks whether a prepay is
        // started, not whether it succeeds.
        System.setProperty("wechat.prepay.url", "http://localhost:1/pay/genprepay");
        agent.appSecret = "wrong";
        // With a wrong secret the token refresh fails, so RetryPrepayCallback must not start
        // PrepayTask and no ProgressDialog becomes the latest dialog.
        new ApiTask(home, ApiOperation.REFRESH_ACCESS_TOKEN, new RetryPrepayCallback(new PrepayTask(home, 0)))
                .execute(agent.appId, agent.appSecret);
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // An exact class check, so a dialog of any other class, subclasses of ProgressDialog
        // included, counts as no prepay.
        assertFalse(latest.getClass() == ProgressDialog.class);

        // With the real secret the refresh succeeds, the new token is stored on the account, and
        // the retried prepay shows its ProgressDialog.
        new ApiTask(home, ApiOperation.REFRESH_ACCESS_TOKEN, new RetryPrepayCallback(new PrepayTask(home, 0)))
                .execute(agent.appId, secret);
        idle();
        System.clearProperty("wechat.prepay.url");
        assertEquals("token-2-1", agent.accessToken);
        assertTrue(ShadowDialog.getLatestDialog().getClass() == ProgressDialog.class);

        // a prepay service that keeps refusing the token is asked once more after one refresh
        agent.appSecret = secret;
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back below to build the prepay URL.
        HttpServer prepay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        prepay.createContext("/", exchange -> {
            // Counts each prepay request; every answer is the same invalid-credential error.
            asked.incrementAndGet();
            byte[] body = "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        prepay.start();
        System.setProperty("wechat.prepay.url", "http://127.0.0.1:" + prepay.getAddress().getPort() + "/pay/genprepay");
        // Retry count 0: the first refusal triggers one token refresh and one more prepay, and
        // that second refusal must not lead to another attempt.
        new PrepayTask(home, 0).execute();
        for (int i = 0; i < 50; i++) {
            // Runs queued main-thread tasks one at a time, 50 in all, so results posted by the
            // prepay, the refresh and the retried prepay are delivered.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The property is cleared and the server stopped at once before asserting, so later tests
        // use the default URL; 2 means the first prepay plus exactly one retry.
        System.clearProperty("wechat.prepay.url");
        prepay.stop(0);
        assertEquals(2, asked.get());
    }
}
