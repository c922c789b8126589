// Part of the in-process stand-in for the ticket and hotel servers (see ShadowNetworkUtil): the
// reply envelope that ApiTask reads (status, message, error, data), the orders that booking stores and the order screens read,
// and a reset that gives each test a fresh server.
package com.melverex.trip.stub;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TripServer {

    /**
     * Orders by order id, each in the shape GET_ORDER_DETAIL answers with (the keys
     * ApiTask.parseOrderDetail reads).
     */
    public static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();

    /** A true status with the given data (a JSONArray or JSONObject). */
    static String ok(Object data) {
        return envelope(true, "", data);
    }

    /** A false status with the server's message and no data. */
    static String fail(String message) {
        return envelope(false, message, null);
    }

    private static String envelope(boolean status, String message, Object data) {
        try {
            JSONObject reply = new JSONObject();
            reply.put("status", status);
            reply.put("message", message);
            reply.put("error", status ? "0" : "1");
            if (data != null) {
                reply.put("data", data);
            }
            return reply.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets everything the server was told, as a new server would. */
    public static void reset() {
        ORDERS.clear();
        StartDesk.reset();
        AccountDesk.reset();
        TrainDesk.reset();
        BookingDesk.reset();
        OrderDesk.reset();
        HotelDesk.reset();
    }
}
