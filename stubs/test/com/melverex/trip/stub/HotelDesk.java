// Part of the in-process stand-in servers (see ShadowNewNetworkUtil): the hotel server. It holds a
// few hotels with their rooms and photos, searches and prices them for the request's own values, and
// stores the orders it is sent. Area, zone and brand codes and city ids are those of res/raw area,
// zone, brand and city.
package com.melverex.trip.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests come into api as string arrays, and an integer request type picks the handler. Each
 * handler reads the static HOTELS list and wraps its answer with ok or fail, which put error "0"
 * or "1" beside the data. A JSON, date-parsing or runtime failure in any handler becomes a fail
 * carrying one generic message. Search pages are worked out from the filtered and sorted list,
 * three hotels to a page. ORDERS is shared static state: createOrder builds each id from the map's
 * current size, so after reset the first order is "H10001". It stores a copy of the order, so
 * later edits to the request object do not change what was saved.
 */
public final class HotelDesk {

    /** Hotels on one page of SEARCH_HOTEL / SEARCH_HOTEL_ADD. */
    static final int PAGE_SIZE = 3;

    /** Price brackets by code (the filter's price list sends 0–6): lowest and highest price. */
    private static final int[][] PRICE_BRACKETS = {
            {0, Integer.MAX_VALUE}, {0, 150}, {150, 300}, {300, 450}, {450, 600}, {600, 1000},
            {1000, Integer.MAX_VALUE}};

    /** Arrival times every room offers, with their labels. */
    private static final String[][] RESERVE_TIMES = {
            {"18:00", "18:00前"}, {"20:00", "20:00前"}, {"23:59", "23:59前"}};

    /** One room plan: a nightly base price, 50 more on Friday and Saturday nights. */
    static final class Room {
        final String planCode;
        final String name;
        final String bedType;
        final String size;
        final int basePrice;
        final boolean open;
        final int guaranteeCode;
        final int breakfast;

        Room(String planCode, String name, String bedType, String size, int basePrice, boolean open,
                int guaranteeCode, int breakfast) {
            this.planCode = planCode;
            this.name = name;
            this.bedType = bedType;
            this.size = size;
            this.basePrice = basePrice;
            this.open = open;
            this.guaranteeCode = guaranteeCode;
            this.breakfast = breakfast;
        }

        int priceOn(Calendar night) {
            int day = night.get(Calendar.DAY_OF_WEEK);
            return basePrice + (day == Calendar.FRIDAY || day == Calendar.SATURDAY ? 50 : 0);
        }
    }

    static final class Hotel {
        final String id;
        final String name;
        final int city;
        final int area;
        final int zone;
        final int brand;
        final int star;
        final float rate;
        final double latitude;
        final double longitude;
        final String address;
        final int[] amenities;
        final int photos;
        final List<Room> rooms;

        Hotel(String id, String name, int city, int area, int zone, int brand, int star, float rate,
                double latitude, double longitude, String address, int[] amenities, int photos,
                Room... rooms) {
            this.id = id;
            this.name = name;
            this.city = city;
            this.area = area;
            this.zone = zone;
            this.brand = brand;
            this.star = star;
            this.rate = rate;
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.amenities = amenities;
            this.photos = photos;
            this.rooms = Arrays.asList(rooms);
        }

        String logo() {
            return PhotoServer.url(id, 0);
        }

        /** The lowest price of its open rooms for the given night; -1 when none is open. */
        int minPrice(Calendar night) {
            int min = -1;
            for (Room room : rooms) {
                if (room.open && (min < 0 || room.priceOn(night) < min)) {
                    min = room.priceOn(night);
                }
            }
            return min;
        }
    }

    /** The server's hotels, in their default order. */
    static final List<Hotel> HOTELS = Arrays.asList(
            new Hotel("1001", "如家酒店(北京王府井店)", 1, 101, 5001, 1, 1, 4.5f, 39.914, 116.410,
                    "北京市东城区王府井大街88号", new int[] {1, 0, 1, 0, 1}, 3,
                    new Room("1001-1", "大床房", "大床", "1.8", 268, true, 0, 0),
                    new Room("1001-2", "双床房", "双床", "1.2", 288, true, 3, 1)),
            new Hotel("1002", "希尔顿酒店(北京国贸店)", 1, 105, 5002, 4, 5, 4.8f, 39.909, 116.459,
                    "北京市朝阳区建国门外大街1号", new int[] {1, 1, 1, 1, 1}, 2,
                    new Room("1002-1", "豪华大床房", "大床", "2.0", 1200, true, 1, 1),
                    new Room("1002-2", "行政套房", "大床", "2.0", 2600, false, 1, 1)),
            new Hotel("1003", "汉庭酒店(北京中关村店)", 1, 108, 5003, 2, 2, 3.9f, 39.983, 116.316,
                    "北京市海淀区中关村大街27号", new int[] {1, 0, 0, 0, 1}, 1,
                    new Room("1003-1", "标准间", "双床", "1.2", 199, true, 0, 0)),
            new Hotel("1004", "锦江之星(北京东单店)", 1, 101, 5001, 3, 2, 0f, 0, 0,
                    "北京市东城区东单北大街5号", new int[] {0, 0, 0, 0, 1}, 0,
                    new Room("1004-1", "经济房", "大床", "1.5", 159, true, 0, 0)),
            new Hotel("1005", "北京国贸如家精选酒店", 1, 105, 5002, 1, 3, 4.2f, 39.906, 116.466,
                    "北京市朝阳区光华路9号", new int[] {1, 1, 0, 0, 1}, 1,
                    new Room("1005-1", "商务大床房", "大床", "1.8", 420, true, 3, 1)),
            new Hotel("2001", "香格里拉大酒店(上海浦东)", 2, 215, 5102, 5, 5, 4.9f, 31.236, 121.500,
                    "上海市浦东新区富城路33号", new int[] {1, 1, 1, 1, 1}, 2,
                    new Room("2001-1", "豪华江景房", "大床", "2.0", 1680, true, 2, 1)),
            new Hotel("2002", "汉庭酒店(上海外滩店)", 2, 201, 5101, 2, 2, 4.0f, 31.238, 121.487,
                    "上海市黄浦区福州路318号", new int[] {1, 0, 0, 0, 1}, 1,
                    new Room("2002-1", "大床房", "大床", "1.5", 329, true, 0, 0)),
            new Hotel("1701", "如家酒店(杭州西湖店)", 17, 1701, 5201, 1, 1, 4.4f, 30.255, 120.165,
                    "杭州市西湖区北山街12号", new int[] {1, 1, 0, 0, 1}, 1,
                    new Room("1701-1", "湖景大床房", "大床", "1.8", 359, true, 0, 1)));

    /** Orders received by CREATE_HOTEL_ORDER, by order id, as the client sent them plus the server's own total. */
    public static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();

    static String api(String[] keys, String[] values, int apiType) {
        try {
            switch (apiType) {
                case 0: // SEARCH_HOTEL
                case 1: // SEARCH_HOTEL_ADD
                    return search(values);
                case 2: // GET_HOTEL_DETAIL
                    return detail(values[0], values[1], values[2]);
                case 3: // GET_HOTEL_PHOTOS
                    return photos(values[0]);
                case 4: // CREATE_HOTEL_ORDER
                    return createOrder(new JSONObject(values[0]));
                default:
                    return fail("未知请求");
            }
        } catch (JSONException | ParseException | RuntimeException e) {
            return fail("参数错误");
        }
    }

    static void reset() {
        ORDERS.clear();
    }

    /**
     * values: city id, area, keyword, check-in, check-out, price bracket, star, brand, latitude,
     * longitude, distance in metres, sort key, page, business zone; a filter left out is null.
     * Without a position the distance filter and sort do not apply.
     */
    private static String search(String[] v) throws JSONException, ParseException {
        int city = Integer.parseInt(v[0]);
        Calendar checkIn = date(v[3]);
        date(v[4]);
        boolean located = v[8] != null && v[9] != null;
        double lat = located ? Double.parseDouble(v[8]) : 0;
        double lon = located ? Double.parseDouble(v[9]) : 0;
        int[] bracket = PRICE_BRACKETS[v[5] == null ? 0 : Integer.parseInt(v[5])];
        List<Hotel> found = new ArrayList<>();
        for (Hotel hotel : HOTELS) {
            int price = hotel.minPrice(checkIn);
            if (hotel.city != city
                    || (v[1] != null && hotel.area != Integer.parseInt(v[1]))
                    || (v[2] != null && !hotel.name.contains(v[2]) && !hotel.address.contains(v[2]))
                    || price < bracket[0] || price >= bracket[1]
                    || (v[6] != null && hotel.star != Integer.parseInt(v[6]))
                    || (v[7] != null && hotel.brand != Integer.parseInt(v[7]))
                    || (v[13] != null && hotel.zone != Integer.parseInt(v[13]))
                    || (v[10] != null && located && (!hasPosition(hotel)
                            || distanceKm(hotel, lat, lon) * 1000 > Integer.parseInt(v[10])))) {
                continue;
            }
            found.add(hotel);
        }
        Comparator<Hotel> order = null;
        String sort = v[11] == null ? "" : v[11];
        if (sort.startsWith("Price")) {
            order = Comparator.comparingInt(h -> h.minPrice(checkIn));
        } else if (sort.startsWith("Dis") && located) {
            // hotels without a position count as farthest
            order = Comparator.comparingDouble(h -> hasPosition(h) ? distanceKm(h, lat, lon) : Double.MAX_VALUE);
        } else if (sort.startsWith("Mark")) {
            order = Comparator.comparingDouble(h -> h.rate);
        }
        if (order != null) {
            found.sort(sort.endsWith("Desc") ? order.reversed() : order);
        }
        int page = Integer.parseInt(v[12]);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Hotel hotel = found.get(i);
            JSONObject item = new JSONObject();
            item.put("ID", hotel.id);
            item.put("Name", hotel.name);
            item.put("Star", hotel.star);
            item.put("Logo", hotel.logo());
            item.put("MinPrice", String.valueOf(hotel.minPrice(checkIn)));
            if (located && hasPosition(hotel)) {
                item.put("Distance", String.format(Locale.US, "%.1f", distanceKm(hotel, lat, lon)));
            }
            item.put("TotalRate", hotel.rate);
            list.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("List", list);
        data.put("TotalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(data);
    }

    /** The hotel with its rooms priced night by night from check-in up to check-out. */
    private static String detail(String id, String from, String to) throws JSONException, ParseException {
        Hotel hotel = find(id);
        if (hotel == null) {
            return fail("未找到该酒店");
        }
        List<Calendar> nights = nights(from, to);
        if (nights.isEmpty()) {
            return fail("离店日期须晚于入住日期");
        }
        JSONObject data = new JSONObject();
        data.put("ID", hotel.id);
        data.put("Latitude", hotel.latitude);
        data.put("Longitude", hotel.longitude);
        data.put("Address", hotel.address);
        data.put("Info", "入住时间14:00以后，离店时间12:00以前");
        data.put("CheckInTime", "14:00");
        data.put("SurroundingRate", rate(hotel, 0.1f));
        data.put("FacilityRate", rate(hotel, -0.2f));
        data.put("ServiceRate", rate(hotel, 0f));
        data.put("CleanRate", rate(hotel, -0.1f));
        data.put("PhotoNum", String.valueOf(hotel.photos));
        String[] amenityKeys = {"Wifi", "Parking", "Eating", "Packing", "Bathing"};
        String[] amenityNames = {"免费WiFi", "停车场", "餐厅", "行李寄存", "24小时热水"};
        JSONObject icons = new JSONObject();
        StringBuilder amenity = new StringBuilder();
        for (int i = 0; i < amenityKeys.length; i++) {
            icons.put(amenityKeys[i], hotel.amenities[i]);
            if (hotel.amenities[i] == 1) {
                amenity.append(amenity.length() == 0 ? "" : "、").append(amenityNames[i]);
            }
        }
        data.put("AmenityIcon", icons);
        data.put("Amenity", amenity.toString());
        JSONArray rooms = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (Room room : hotel.rooms) {
            JSONObject item = new JSONObject();
            item.put("PlanCode", room.planCode);
            item.put("Name", room.name);
            item.put("Status", room.open ? "Open" : "Full");
            item.put("Price", String.valueOf(room.priceOn(nights.get(0))));
            item.put("BedType", room.bedType);
            item.put("Size", room.size);
            item.put("GuaranteeCode", room.guaranteeCode);
            JSONArray perNight = new JSONArray();
            int total = 0;
            for (Calendar night : nights) {
                JSONObject one = new JSONObject();
                one.put("Time", format.format(night.getTime()));
                one.put("BreakFast", room.breakfast);
                one.put("Price", room.priceOn(night));
                perNight.put(one);
                total += room.priceOn(night);
            }
            JSONObject priceDetail = new JSONObject();
            priceDetail.put("List", perNight);
            priceDetail.put("Total", total);
            item.put("PriceDetail", priceDetail);
            JSONArray times = new JSONArray();
            for (String[] time : RESERVE_TIMES) {
                times.put(new JSONObject().put("Time", time[0]).put("Desc", time[1]));
            }
            item.put("ReserveTime", times);
            rooms.put(item);
        }
        data.put("Rooms", rooms);
        return ok(data);
    }

    private static String photos(String id) throws JSONException {
        Hotel hotel = find(id);
        if (hotel == null) {
            return fail("未找到该酒店");
        }
        JSONArray urls = new JSONArray();
        for (int i = 0; i < hotel.photos; i++) {
            urls.put(new JSONObject().put("Url", PhotoServer.url(hotel.id, i)));
        }
        return ok(urls);
    }

    /**
     * The order names its hotel under the key "" (as the client sends it), the room plan, the dates,
     * the number of rooms and the guests; the room must be open for booking.
     */
    private static String createOrder(JSONObject order) throws JSONException, ParseException {
        Hotel hotel = find(order.optString("", null));
        if (hotel == null) {
            return fail("未找到该酒店");
        }
        Room room = null;
        for (Room r : hotel.rooms) {
            if (r.planCode.equals(order.optString("PlanCode"))) {
                room = r;
            }
        }
        if (room == null || !room.open) {
            return fail("该房型已满房");
        }
        List<Calendar> nights = nights(order.getString("CheckIn"), order.getString("CheckOut"));
        int count = order.getInt("NumberOfRoom");
        if (nights.isEmpty() || count < 1 || order.getString("UserNames").split(",").length != count) {
            return fail("订单信息有误");
        }
        int total = 0;
        for (Calendar night : nights) {
            total += room.priceOn(night) * count;
        }
        String orderId = "H" + (10001 + ORDERS.size());
        JSONObject stored = new JSONObject(order.toString());
        stored.put("OrderId", orderId);
        stored.put("ServerTotal", total);
        ORDERS.put(orderId, stored);
        return ok(new JSONObject().put("OrderId", orderId));
    }

    private static Hotel find(String id) {
        for (Hotel hotel : HOTELS) {
            if (hotel.id.equals(id)) {
                return hotel;
            }
        }
        return null;
    }

    private static String rate(Hotel hotel, float offset) {
        return hotel.rate == 0 ? "0" : String.format(Locale.US, "%.1f", Math.min(5f, hotel.rate + offset));
    }

    private static boolean hasPosition(Hotel hotel) {
        return hotel.latitude != 0 || hotel.longitude != 0;
    }

    private static double distanceKm(Hotel hotel, double lat, double lon) {
        double dLat = Math.toRadians(hotel.latitude - lat);
        double dLon = Math.toRadians(hotel.longitude - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(hotel.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A date as the client writes it: year-month-day, with or without zero padding. */
    private static Calendar date(String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        Date date = format.parse(text);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** Each night from check-in up to the day before check-out. */
    private static List<Calendar> nights(String from, String to) throws ParseException {
        List<Calendar> nights = new ArrayList<>();
        Calendar night = date(from);
        Calendar end = date(to);
        while (night.before(end)) {
            nights.add((Calendar) night.clone());
            night.add(Calendar.DAY_OF_MONTH, 1);
        }
        return nights;
    }

    /** HotelTask's envelope: error "0" and the data (a JSONObject or JSONArray). */
    private static String ok(Object data) throws JSONException {
        return new JSONObject().put("error", "0").put("data", data).toString();
    }

    /** Any other error code, with the server's message as the data. */
    private static String fail(String message) {
        try {
            return new JSONObject().put("error", "1").put("data", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
