// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): the server's own timetable,
// which TrainDesk searches and which the booking desk prices seats from.
package com.melverex.trip.stub;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trains the stand-in server knows, each running every day.
 * <ul>
 * <li>{@code find(trainCode)}: the train with that code ("G1", "T109", …), or null when unknown.</li>
 * <li>{@code fare(train, seatCode, fromStation, toStation)}: the price of that seat class between two
 * stops of the train (pricePerKm × the distance between them), rounded to 0.5 yuan; -1 when the
 * seat class or either stop is unknown, or the stops are not in travel order.</li>
 * <li>{@code TRAINS}: every train, in a fixed order.</li>
 * </ul>
 * Station names are those of res/raw/station_name.
 */
final class Timetable {

    /** One train: code (e.g. "G1"), type (its letter: G, D, T, K), stops in travel order, seat classes. */
    static final class Train {
        final String code;
        final String type;
        final List<Stop> stops;
        final List<SeatClass> seats;

        Train(String code, String type, List<Stop> stops, List<SeatClass> seats) {
            this.code = code;
            this.type = type;
            this.stops = stops;
            this.seats = seats;
        }

        /** The index of the stop at that station, or -1. */
        int indexOf(String station) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).station.equals(station)) {
                    return i;
                }
            }
            return -1;
        }

        SeatClass seat(String seatCode) {
            for (SeatClass seat : seats) {
                if (seat.code.equals(seatCode)) {
                    return seat;
                }
            }
            return null;
        }
    }

    /**
     * One stop: arrive and leave "HH:mm" (the first stop arrives at its leaving time, the last leaves
     * at its arriving time), day = days after the train's departure day, km = distance from the first stop.
     */
    static final class Stop {
        final String station, arrive, leave;
        final int day, km;

        Stop(String station, String arrive, String leave, int day, int km) {
            this.station = station;
            this.arrive = arrive;
            this.leave = leave;
            this.day = day;
            this.km = km;
        }
    }

    /** One seat class: code as 12306 gives it (O 二等座, M 一等座, 9 商务座, 1 硬座, 3 硬卧, 4 软卧), Chinese name, price per km, tickets left, bookable. */
    static final class SeatClass {
        final String code, name;
        final double pricePerKm;
        final int tickets;
        final boolean bookable;

        SeatClass(String code, String name, double pricePerKm, int tickets, boolean bookable) {
            this.code = code;
            this.name = name;
            this.pricePerKm = pricePerKm;
            this.tickets = tickets;
            this.bookable = bookable;
        }
    }

    static final Map<String, Train> TRAINS = new LinkedHashMap<>();

    static {
        add("G1", "G", stops(
                        stop("北京南", "09:00", "09:00", 0, 0),
                        stop("天津南", "09:33", "09:35", 0, 122),
                        stop("济南西", "10:50", "10:52", 0, 406),
                        stop("南京南", "12:40", "12:42", 0, 1023),
                        stop("苏州北", "13:35", "13:37", 0, 1237),
                        stop("上海虹桥", "13:55", "13:55", 0, 1318)),
                seats(seat("O", "二等座", 0.42, 320, true),
                        seat("M", "一等座", 0.71, 36, true),
                        seat("9", "商务座", 1.33, 0, false)));
        add("G41", "G", stops(
                        stop("北京南", "09:16", "09:16", 0, 0),
                        stop("济南西", "10:46", "10:48", 0, 406),
                        stop("南京南", "12:55", "12:57", 0, 1023),
                        stop("杭州东", "14:05", "14:05", 0, 1279)),
                seats(seat("O", "二等座", 0.42, 12, true),
                        seat("M", "一等座", 0.71, 5, true)));
        add("D311", "D", stops(
                        stop("北京南", "19:30", "19:30", 0, 0),
                        stop("天津", "20:10", "20:13", 0, 137),
                        stop("济南", "21:50", "21:55", 0, 495),
                        stop("南京", "03:10", "03:14", 1, 1153),
                        stop("苏州", "05:00", "05:03", 1, 1376),
                        stop("上海", "05:35", "05:35", 1, 1463)),
                seats(seat("O", "二等座", 0.31, 88, true),
                        seat("4", "软卧", 0.52, 24, true)));
        add("T109", "T", stops(
                        stop("北京", "19:33", "19:33", 0, 0),
                        stop("天津", "21:05", "21:11", 0, 137),
                        stop("济南", "00:40", "00:48", 1, 495),
                        stop("徐州", "04:30", "04:40", 1, 812),
                        stop("南京", "08:05", "08:15", 1, 1153),
                        stop("苏州", "10:02", "10:06", 1, 1376),
                        stop("上海", "10:55", "10:55", 1, 1463)),
                seats(seat("1", "硬座", 0.11, 150, true),
                        seat("3", "硬卧", 0.19, 40, true),
                        seat("4", "软卧", 0.29, 0, false)));
        add("G7001", "G", stops(
                        stop("上海", "07:00", "07:00", 0, 0),
                        stop("苏州", "07:25", "07:27", 0, 84),
                        stop("无锡", "07:42", "07:44", 0, 126),
                        stop("常州", "08:00", "08:02", 0, 165),
                        stop("镇江", "08:22", "08:24", 0, 237),
                        stop("南京", "08:45", "08:45", 0, 301)),
                seats(seat("O", "二等座", 0.46, 500, true),
                        seat("M", "一等座", 0.74, 60, true)));
        add("G7501", "G", stops(
                        stop("上海虹桥", "08:00", "08:00", 0, 0),
                        stop("嘉兴南", "08:28", "08:30", 0, 84),
                        stop("杭州东", "09:00", "09:00", 0, 159)),
                seats(seat("O", "二等座", 0.46, 210, true),
                        seat("M", "一等座", 0.74, 0, false)));
    }

    private Timetable() {
    }

    /** The train with that code, or null when unknown. */
    static Train find(String trainCode) {
        return trainCode == null ? null : TRAINS.get(trainCode);
    }

    /**
     * The price of that seat class between two stops, rounded to 0.5 yuan; -1 when the seat class or
     * either stop is unknown or the stops are out of order.
     */
    static double fare(Train train, String seatCode, String fromStation, String toStation) {
        if (train == null) {
            return -1;
        }
        SeatClass seat = train.seat(seatCode);
        int from = train.indexOf(fromStation);
        int to = train.indexOf(toStation);
        if (seat == null || from < 0 || to <= from) {
            return -1;
        }
        int km = train.stops.get(to).km - train.stops.get(from).km;
        return Math.round(seat.pricePerKm * km * 2) / 2.0;
    }

    private static void add(String code, String type, List<Stop> stops, List<SeatClass> seats) {
        TRAINS.put(code, new Train(code, type, stops, seats));
    }

    private static List<Stop> stops(Stop... stops) {
        return Collections.unmodifiableList(Arrays.asList(stops));
    }

    private static Stop stop(String station, String arrive, String leave, int day, int km) {
        return new Stop(station, arrive, leave, day, km);
    }

    private static List<SeatClass> seats(SeatClass... seats) {
        return Collections.unmodifiableList(Arrays.asList(seats));
    }

    private static SeatClass seat(String code, String name, double pricePerKm, int tickets, boolean bookable) {
        return new SeatClass(code, name, pricePerKm, tickets, bookable);
    }
}
