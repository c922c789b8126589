// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): train search.
package com.melverex.trip.stub;

final class TrainDesk {

    static String trainInquiry(String from, String to, String date, String trainNo, String trainType) {
        return null;
    }

    static String detailInquiry(String trainNo, String date) {
        return null;
    }

    static void reset() {
    }
}
