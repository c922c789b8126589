// Part of the in-process stand-in servers (see ShadowNewNetworkUtil): the hotel server.
package com.melverex.trip.stub;

final class HotelDesk {

    static String api(String[] keys, String[] values, int apiType) {
        return null;
    }

    static void reset() {
    }
}
