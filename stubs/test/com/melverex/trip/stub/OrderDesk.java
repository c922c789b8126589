// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): the order centre.
package com.melverex.trip.stub;

final class OrderDesk {

    static String getPhoneOrder(String phone, String orderIds) {
        return null;
    }

    static String getOrderDetail(String orderId) {
        return null;
    }

    static String cancelOrder(String orderId) {
        return null;
    }

    static String deleteOrder(String orderId) {
        return null;
    }

    static String refreshAccessToken(String appId, String appSecret) {
        return null;
    }

    static void reset() {
    }
}
