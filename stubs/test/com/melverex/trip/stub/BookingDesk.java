// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): booking.
package com.melverex.trip.stub;

final class BookingDesk {

    static String blackList(String trainNo, String date, String name, String cardNo) {
        return null;
    }

    static String insuranceTypeList() {
        return null;
    }

    static String getPrice(String fromStation, String toStation, String trainNo, String trainType, String seatNo,
            String date, String ticketType, String passengerId, String passengerName, String cardNo,
            String phoneNumber, String agentId) {
        return null;
    }

    static String addOrder(String fromStation, String toStation, String trainNo, String trainType, String seatNo,
            String date, String ticketType, String passengerId, String passengerName, String cardNo,
            String phoneNumber, String agentId, String orderClass, String timestamp, String sign) {
        return null;
    }

    static String agentDetail(String day) {
        return null;
    }

    static void reset() {
    }
}
