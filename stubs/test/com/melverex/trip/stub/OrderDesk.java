// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): the order centre. It lists,
// shows, cancels and deletes the orders that booking stored (TripServer.ORDERS), and renews the
// WeChat access token of an agent (BookingDesk.AGENTS).
package com.melverex.trip.stub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderDesk {

    /** The keys of an order that the list shows (the rest: passengers, log, fill payment, postage). */
    private static final String[] LIST_KEYS = {"orderId", "agentOrderId", "agentId", "userMobile", "orderStatus",
            "totalTickets", "totalAmount", "trainCode", "trainStartTime", "trainEndTime", "startStation",
            "endStation", "seatType", "createTime", "ticketnumber", "allowControl", "isFinished"};

    /** Access tokens handed out so far. */
    private static int tokenCount;

    /** The orders of this phone number and the orders with these ids (comma-separated). */
    static String getPhoneOrder(String phone, String orderIds) {
        List<String> ids = Arrays.asList(orderIds.split(","));
        try {
            JSONArray orders = new JSONArray();
            for (JSONObject order : TripServer.ORDERS.values()) {
                if (ids.contains(order.optString("orderId"))
                        || (!phone.isEmpty() && phone.equals(order.optString("userMobile")))) {
                    orders.put(new JSONObject(order, LIST_KEYS));
                }
            }
            return TripServer.ok(orders);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String getOrderDetail(String orderId) {
        JSONObject order = TripServer.ORDERS.get(orderId);
        return order == null ? TripServer.fail("订单不存在") : TripServer.ok(order);
    }

    /** An order that allows it is cancelled: it may then only be deleted. */
    static String cancelOrder(String orderId) {
        JSONObject order = TripServer.ORDERS.get(orderId);
        if (order == null) {
            return TripServer.fail("订单不存在");
        }
        if (!Arrays.asList(order.optString("allowControl").split(",")).contains("cancel")) {
            return TripServer.fail("该订单不能取消");
        }
        try {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            order.put("orderStatus", "已取消");
            order.put("allowControl", "delete");
            JSONArray detail = order.optJSONArray("detail");
            for (int i = 0; detail != null && i < detail.length(); i++) {
                detail.getJSONObject(i).put("orderStatus", "已取消");
            }
            order.getJSONArray("log").put(new JSONObject().put("content", "订单已取消").put("createTime", now));
            return TripServer.ok(new JSONObject().put("orderId", orderId).put("orderStatus", "已取消"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String deleteOrder(String orderId) {
        return TripServer.ORDERS.remove(orderId) == null ? TripServer.fail("订单不存在")
                : TripServer.ok(new JSONArray());
    }

    /** A new access token for the agent with this WeChat AppId and AppSecret. */
    static String refreshAccessToken(String appId, String appSecret) {
        try {
            for (JSONObject agent : BookingDesk.AGENTS.values()) {
                if (agent.has("AppId") && agent.optString("AppId").equals(appId)
                        && agent.optString("AppSecret").equals(appSecret)) {
                    String token = "token-" + agent.optString("agentId") + "-" + (++tokenCount);
                    agent.put("accessToken", token);
                    return TripServer.ok(new JSONObject().put("accessToken", token));
                }
            }
            return TripServer.fail("AppId或AppSecret错误");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void reset() {
        tokenCount = 0;
    }
}
