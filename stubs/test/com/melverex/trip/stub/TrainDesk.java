// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): train search. It answers from
// the server's own Timetable: the trains between two stations on a day, and one train's stops.
package com.melverex.trip.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both requests first run checkDate, which refuses a malformed date or one before today, then
 * build JSON from the fixed Timetable. Times come from each stop's day offset and clock time,
 * distances from km, and fares from Timetable.fare; nothing is stored, so reset has nothing to
 * clear.
 */
final class TrainDesk {

    /**
     * TRAIN_INQUIRY: every train (all run daily) that stops at a station named from (or of that city,
     * e.g. "北京" for 北京南) and later at one named to; only trainNo when it is given, only G/D trains
     * when trainType is "1". Keys as ApiTask.parseTrain reads them.
     */
    static String trainInquiry(String from, String to, String date, String trainNo, String trainType) {
        if (isBlank(from) || isBlank(to)) {
            return TripServer.fail("请输入出发站和到达站");
        }
        String refused = checkDate(date);
        if (refused != null) {
            return TripServer.fail(refused);
        }
        try {
            JSONArray trains = new JSONArray();
            for (Timetable.Train train : Timetable.TRAINS.values()) {
                if (!isBlank(trainNo) && !train.code.equals(trainNo)) {
                    continue;
                }
                if ("1".equals(trainType) && !("G".equals(train.type) || "D".equals(train.type))) {
                    continue;
                }
                int board = -1;
                int alight = -1;
                for (int i = 0; i < train.stops.size(); i++) {
                    String station = train.stops.get(i).station;
                    // Names match by prefix: the first stop starting with from boards and the
                    // first later one starting with to alights, so 北京 to 上海 on G1 gives 北京南 (index
                    // 0) to 上海虹桥 (index 5).
                    if (board < 0 && station.startsWith(from)) {
                        board = i;
                    } else if (board >= 0 && station.startsWith(to)) {
                        alight = i;
                        break;
                    }
                }
                if (alight > board && board >= 0) {
                    trains.put(train(train, train.stops.get(board), train.stops.get(alight)));
                }
            }
            return TripServer.ok(trains);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DETAIL_INQUIRY: the stops of that train, in order; keys as ApiTask.parseStopList reads them. */
    static String detailInquiry(String trainNo, String date) {
        Timetable.Train train = Timetable.find(trainNo);
        if (train == null) {
            return TripServer.fail("没有此车次");
        }
        String refused = checkDate(date);
        if (refused != null) {
            return TripServer.fail(refused);
        }
        try {
            JSONArray stops = new JSONArray();
            Timetable.Stop first = train.stops.get(0);
            for (int i = 0; i < train.stops.size(); i++) {
                Timetable.Stop stop = train.stops.get(i);
                JSONObject json = new JSONObject();
                json.put("TrainCode", train.code);
                json.put("SNo", String.format("%02d", i + 1));
                json.put("SName", stop.station);
                json.put("ArrTime", stop.arrive);
                json.put("GoTime", stop.leave);
                json.put("Distance", String.valueOf(stop.km));
                json.put("CostTime", hoursMinutes(minutes(stop.day, stop.arrive) - minutes(first.day, first.leave)));
                json.put("Station_Day", String.valueOf(stop.day + 1));
                stops.put(json);
            }
            return TripServer.ok(stops);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject train(Timetable.Train train, Timetable.Stop board, Timetable.Stop alight)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("TrainCode", train.code);
        json.put("TrainType", train.type);
        json.put("SFZ", train.stops.get(0).station);
        json.put("ZDZ", train.stops.get(train.stops.size() - 1).station);
        json.put("StartCity", board.station);
        json.put("EndCity", alight.station);
        json.put("StartTime", board.leave);
        json.put("EndTime", alight.arrive);
        json.put("Distance", String.valueOf(alight.km - board.km));
        json.put("CostTime", hoursMinutes(minutes(alight.day, alight.arrive) - minutes(board.day, board.leave)));
        // days are counted from 1, the train's departure day
        json.put("sday", String.valueOf(board.day + 1));
        json.put("zday", String.valueOf(alight.day + 1));
        JSONArray seats = new JSONArray();
        for (Timetable.SeatClass seat : train.seats) {
            JSONObject price = new JSONObject();
            price.put("code", seat.code);
            price.put("name", seat.name);
            price.put("price", yuan(Timetable.fare(train, seat.code, board.station, alight.station)));
            price.put("yp", String.valueOf(seat.tickets));
            price.put("isOrder", seat.bookable && seat.tickets > 0 ? "1" : "0");
            seats.put(price);
        }
        json.put("priceYP", seats);
        return json;
    }

    /** Null when the date ("yyyy-M-d") can be asked for; otherwise the server's refusal. */
    private static String checkDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setLenient(false);
        Date day;
        try {
            day = format.parse(date == null ? "" : date);
        } catch (ParseException e) {
            return "日期格式错误";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (day.before(today.getTime())) {
            return "不能查询今天以前的车次";
        }
        return null;
    }

    private static int minutes(int day, String time) {
        String[] parts = time.split(":");
        return day * 24 * 60 + Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String hoursMinutes(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** 553.0 as "553", 553.5 as "553.5". */
    private static String yuan(double price) {
        return price == Math.floor(price) ? String.valueOf((long) price) : String.valueOf(price);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void reset() {
        // the timetable is fixed: nothing a request changes
    }
}
