// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): booking. It checks a booking
// against the server's rules, lists the additional services, prices seats from the server's own
// timetable, stores orders (TripServer.ORDERS) and hands out the payment configuration of its agents.
package com.melverex.trip.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookingDesk {

    /** Days ahead (counting today) that tickets are sold for. */
    static final int PRESALE_DAYS = 30;
    /** Riders younger than this on the travel day ride on a half-price child ticket. */
    static final int CHILD_AGE = 14;
    /** What posting the invoice costs, once per order. */
    static final double POSTAGE = 10;

    /** ID cards the server refuses to sell tickets for (restricted riders). */
    public static final Set<String> BLACK_LIST = new LinkedHashSet<>();
    /** The agent new orders are sold through (a key of AGENTS); "1" pays by Alipay, "2" by WeChat. */
    public static String agentId;
    /** Each agent's payment configuration, as AGENT_DETAIL answers it. */
    static final Map<String, JSONObject> AGENTS = new LinkedHashMap<>();

    /** The additional services: id, code ("0" = none), name, price per rider, description ("|" = new line). */
    private static final String[][] SERVICES = {
            {"1", "1", "出行意外险", "20", "乘车意外伤害保障|保额最高30万元"},
            {"2", "2", "优先出票", "10", "优先为您出票|出票失败全额退款"},
            {"3", "0", "不需要附加服务", "0", "仅购买车票"}};

    /** The agents' merchant RSA key (PKCS8, Base64) that payment requests are signed with. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAM7sx/707kIbhjCev8VWe8sTLkmB5HqZJDyYrCG4SaHaDfOj"
            + "GKUjkjIGyyEfMRMGwXdBnQw0YYaKPRveFONvU5YsMhB40MYzU2WCoW8evc1P5PH4tjpAaK5/3SkLHi2bFCkhCpi6K1q2YAkG"
            + "z6CGrfO3HzfbnjK0/y9aYJJjEt+9AgMBAAECgYEAkv3a+H9PfUCGK6Wpvuo3mEOw3uDZyElfV3hw1qdODx6SSJ90U2MYaFcx"
            + "Fv9MYiKrbib7A/91xBgRXul81y9vJPiF9QNGQMB9YGunrL5ninMT6Coy9U77f0k7lxwdB5arE5t3X8bzEG0EVe+/nhVVyyw1"
            + "NHYLCMkobAol3ZfiUMECQQDqSZQ6WOJ8zGaui15UpGbX4CLNVcSfymyneD4vy3v/EeT2kOIIZ7EDZb9rd5HeEA1GmasLJWPR"
            + "0ekUMNVoEwQxAkEA4hoIYEHmxCtYoWAEiZtchgGGbJ1fiezn9lNDnwQgplk8I9xDWpBmfGh/Bbus/lKpayWvPc2ie6MvjLiV"
            + "pf4tTQJBAL0pX0ak0WkV16oB2M3aVzbhPvgu0ax6UbP9f6gzURAmsIjrfbRvlBo8IotwZRO4Ph/Mnq9HJwsXwmqM6yE2iWEC"
            + "QGBKAeMsbaCBbT9catJHjcGsCJlc9AEDGU4364Ze9aCiRBBpj22ULXEx91ZztJqijXAKHnVNi7LnripZubF1a8kCQAzbRrP5"
            + "EbN/S06GfSkCF5gmYG2K9HhfQ02gVcXK5mS43FMw4jwuDNa1zrAPRtSau2fDI/Upe/FsLj/5xZIoW2o=";
    private static final String PUBLIC_KEY_OURS = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDO7Mf+9O5CG4Ywnr/FVnvLEy5JgeR6mSQ8mKwhuEmh2g3zoxilI5IyBssh"
            + "HzETBsF3QZ0MNGGGij0b3hTjb1OWLDIQeNDGM1NlgqFvHr3NT+Tx+LY6QGiuf90pCx4tmxQpIQqYuitatmAJBs+ghq3ztx83"
            + "254ytP8vWmCSYxLfvQIDAQAB";
    /** The payment service's public key, which its replies are checked against. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZqI4fzPTuz8CkcRujGcHXfdhYiAvOlNlTiguBZoKs+hjKt7ajUk4AFMTT"
            + "Vxwh0jp4DBVPqG7gGUrzWZenCLxNW3H/LIRWn56PE2u/gUTh7EFUZURGMYcQpD33SVHaM6fQpsURFECz7UofsgJQUouhejo+"
            + "JlBSkf+WZyut4Iqq7wIDAQAB";

    private static int orderCount;

    static {
        reset();
    }

    /**
     * BLACK_LIST: may this train be booked between these stations on this day? Every answer is
     * data[0].no_ems {status, message}, status false on a refusal.
     */
    static String blackList(String trainNo, String fromStation, String toStation, String date) {
        String refusal = refusal(trainNo, fromStation, toStation, date);
        try {
            JSONObject noEms = new JSONObject().put("status", refusal == null)
                    .put("message", refusal == null ? "" : refusal);
            return TripServer.ok(new JSONArray().put(new JSONObject().put("no_ems", noEms)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** INSURANCE_TYPE_LIST: the additional services, the first one offered by default. */
    static String insuranceTypeList() {
        JSONArray services = new JSONArray();
        try {
            for (String[] service : SERVICES) {
                services.put(new JSONObject().put("id", service[0]).put("code", service[1])
                        .put("name", service[2]).put("price", service[3]).put("description", service[4]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return TripServer.ok(services);
    }

    /**
     * GET_PRICE: count, train, start "date HH:mm:00", stations, riders (JSON), seat class, contact phone and
     * the four postal fields (name, phone, code, address).
     */
    static String getPrice(String count, String trainNo, String startTime, String fromStation,
            String toStation, String passengers, String seatType, String phone, String postName,
            String postPhone, String postCode, String postAddress) {
        try {
            Quote quote = new Quote(count, trainNo, startTime, fromStation, toStation, passengers, seatType,
                    postName);
            if (quote.refusal != null) {
                return TripServer.fail(quote.refusal);
            }
            return TripServer.ok(new JSONObject().put("totalAmount", quote.total)
                    .put("priceDetail", quote.detail).put("discount", quote.discount));
        } catch (JSONException e) {
            return TripServer.fail("参数错误");
        }
    }

    /**
     * ADD_ORDER: count, the total the client was shown, train, start and arrival "date HH:mm:00",
     * stations, riders (JSON), seat class, contact phone, the four postal fields and the pay channel.
     * Prices the order again, stores it unpaid for the current agent and answers its ids.
     */
    static String addOrder(String count, String totalAmount, String trainNo, String startTime,
            String endTime, String fromStation, String toStation, String passengers, String seatType,
            String phone, String postName, String postPhone, String postCode, String postAddress,
            String payChannel) {
        try {
            Quote quote = new Quote(count, trainNo, startTime, fromStation, toStation, passengers, seatType,
                    postName);
            if (quote.refusal != null) {
                return TripServer.fail(quote.refusal);
            }
            if (totalAmount == null || Math.abs(Double.parseDouble(totalAmount) - quote.total) > 0.001) {
                return TripServer.fail("订单金额已变化，请重新确认价格");
            }
            if (phone == null || !phone.matches("1[0-9]{10}")) {
                return TripServer.fail("联系手机有误");
            }
            orderCount++;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            String orderId = now.substring(0, 10).replace("-", "") + String.format(Locale.ROOT, "%04d", orderCount);
            JSONObject order = new JSONObject();
            order.put("orderId", orderId);
            order.put("agentOrderId", "TK" + orderId);
            order.put("agentId", agentId);
            order.put("userMobile", phone);
            order.put("userId", phone);
            order.put("orderStatus", "未支付");
            order.put("totalTickets", String.valueOf(quote.riders.size()));
            order.put("totalAmount", price(quote.total));
            order.put("transactionFee", "0");
            order.put("aliTradeNo", "");
            order.put("trainCode", quote.train.code);
            order.put("trainStartTime", quote.startTime);
            order.put("trainEndTime", quote.endTime);
            order.put("startStation", fromStation);
            order.put("endStation", toStation);
            order.put("seatType", quote.seat.name);
            order.put("createTime", now);
            order.put("ticketnumber", "");
            order.put("allowControl", "pay,cancel");
            order.put("isFinished", "0");
            order.put("toUserName", postName == null ? "" : postName);
            order.put("postPhone", postPhone == null ? "" : postPhone);
            order.put("postCode", postCode == null ? "" : postCode);
            order.put("postAddress", postAddress == null ? "" : postAddress);
            order.put("payChannel", payChannel);
            JSONArray detail = new JSONArray();
            for (int i = 0; i < quote.riders.size(); i++) {
                JSONObject rider = quote.riders.get(i);
                String[] service = quote.services.get(i);
                detail.put(new JSONObject().put("orderDetailId", orderId + "-" + (i + 1))
                        .put("ticketPrice", price(quote.fares.get(i)))
                        .put("realTicketPrice", price(quote.fares.get(i)))
                        .put("seatType", quote.seat.name).put("realSeatType", quote.seat.name)
                        .put("userName", rider.optString("userName")).put("idCard", rider.optString("idCard"))
                        .put("insurance", service == null ? "0" : service[3])
                        .put("insuranceTypeId", service == null ? "0" : service[0])
                        .put("agentInsuranceId", service == null ? "0" : service[1])
                        .put("insuranceNumber", service == null ? "0" : "1")
                        .put("orderStatus", "未支付").put("zuoweihao", ""));
            }
            order.put("detail", detail);
            order.put("log", new JSONArray().put(new JSONObject().put("content", "订单已提交，等待支付")
                    .put("createTime", now)));
            TripServer.ORDERS.put(orderId, order);
            return TripServer.ok(new JSONArray().put(new JSONObject().put("orderId", orderId)
                    .put("agentOrderId", "TK" + orderId).put("agentId", agentId).put("userMobile", phone)));
        } catch (JSONException | NumberFormatException e) {
            return TripServer.fail("参数错误");
        }
    }

    /** AGENT_DETAIL: the payment configuration of that agent. */
    static String agentDetail(String agent) {
        JSONObject config = AGENTS.get(agent);
        return config == null ? TripServer.fail("代理商不存在") : TripServer.ok(config);
    }

    /** Why the train cannot be booked between these stations on that day ("yyyy-M-d"), or null. */
    private static String refusal(String trainNo, String fromStation, String toStation, String date) {
        Timetable.Train train = Timetable.find(trainNo);
        if (train == null) {
            return "车次" + trainNo + "不存在";
        }
        int from = train.indexOf(fromStation);
        int to = train.indexOf(toStation);
        if (from < 0 || to <= from) {
            return train.code + "次列车不经停" + fromStation + "至" + toStation;
        }
        Date day = parse("yyyy-M-d", date);
        if (day == null) {
            return "乘车日期有误";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (day.before(today.getTime())) {
            return "乘车日期已过";
        }
        today.add(Calendar.DATE, PRESALE_DAYS);
        if (!day.before(today.getTime())) {
            return "该日期车票尚未开售，预售期为" + PRESALE_DAYS + "天";
        }
        return null;
    }

    /** One order priced from the timetable: fare per rider (children half), services, postage. */
    private static final class Quote {
        String refusal;
        Timetable.Train train;
        Timetable.SeatClass seat;
        String startTime, endTime;
        final List<JSONObject> riders = new ArrayList<>();
        final List<Double> fares = new ArrayList<>();
        final List<String[]> services = new ArrayList<>();
        double total;
        final JSONObject detail = new JSONObject();
        final JSONArray discount = new JSONArray();

        Quote(String count, String trainNo, String start, String fromStation, String toStation,
                String passengers, String seatType, String postName) throws JSONException {
            String date = start == null ? "" : start.split(" ")[0];
            refusal = refusal(trainNo, fromStation, toStation, date);
            if (refusal != null) {
                return;
            }
            train = Timetable.find(trainNo);
            seat = train.seat(seatType);
            double fare = Timetable.fare(train, seatType, fromStation, toStation);
            if (seat == null || fare < 0) {
                refusal = train.code + "次列车没有该席别";
                return;
            }
            JSONArray list = new JSONArray(passengers);
            if (list.length() == 0 || !String.valueOf(list.length()).equals(count)) {
                refusal = "乘车人数有误";
                return;
            }
            if (!seat.bookable || seat.tickets < list.length()) {
                refusal = seat.name + "余票不足";
                return;
            }
            Timetable.Stop from = train.stops.get(train.indexOf(fromStation));
            Timetable.Stop to = train.stops.get(train.indexOf(toStation));
            Date day = parse("yyyy-M-d", date);
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            startTime = dayFormat.format(day) + " " + from.leave + ":00";
            endTime = dayFormat.format(new Date(day.getTime() + (to.day - from.day) * 86400000L)) + " "
                    + to.arrive + ":00";
            Map<String, Integer> serviceCounts = new LinkedHashMap<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject rider = list.getJSONObject(i);
                String card = rider.optString("idCard");
                String name = rider.optString("userName");
                if (BLACK_LIST.contains(card.toUpperCase(Locale.ROOT))) {
                    refusal = "乘车人" + name + "在限制购票名单中，不能购票";
                    return;
                }
                double riderFare = fare;
                if (isChild(card, day)) {
                    riderFare = Math.round(fare) / 2.0;
                    discount.put(name + " 儿童票半价，优惠" + price(fare - riderFare) + "元");
                }
                String[] service = null;
                if ("1".equals(rider.optString("insuranceNumber"))) {
                    service = service(rider.optString("insurance_type_id"), 0);
                    if (service == null) {
                        refusal = "附加服务不存在";
                        return;
                    }
                    if ("0".equals(service[1])) {
                        service = null;
                    } else {
                        Integer n = serviceCounts.get(service[2]);
                        serviceCounts.put(service[2], n == null ? 1 : n + 1);
                        total += Double.parseDouble(service[3]);
                    }
                }
                riders.add(rider);
                fares.add(riderFare);
                services.add(service);
                total += riderFare;
                detail.put(name + " " + seat.name, price(riderFare) + "元");
            }
            for (Map.Entry<String, Integer> entry : serviceCounts.entrySet()) {
                detail.put(entry.getKey(), price(Double.parseDouble(service(entry.getKey(), 2)[3]))
                        + "元 × " + entry.getValue());
            }
            if (postName != null && !postName.equals("")) {
                detail.put("邮寄报销凭证", price(POSTAGE) + "元");
                total += POSTAGE;
            }
        }
    }

    /** The service whose column (0 id, 1 code, 2 name) holds that value, or null. */
    private static String[] service(String value, int column) {
        for (String[] service : SERVICES) {
            if (service[column].equals(value)) {
                return service;
            }
        }
        return null;
    }

    /** A rider is a child when the birthday in the ID card is less than CHILD_AGE years before the day. */
    private static boolean isChild(String card, Date day) {
        Date birthday = card.length() == 18 ? parse("yyyyMMdd", card.substring(6, 14)) : null;
        if (birthday == null) {
            return false;
        }
        Calendar grown = Calendar.getInstance();
        grown.setTime(birthday);
        grown.add(Calendar.YEAR, CHILD_AGE);
        return day.before(grown.getTime());
    }

    private static Date parse(String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setLenient(false);
        try {
            return text == null ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String price(double amount) {
        return String.valueOf(amount);
    }

    private static JSONObject agent(String id, String type, String name) throws JSONException {
        JSONObject agent = new JSONObject().put("agentId", id).put("agentType", type).put("accountName", name);
        if ("1".equals(type)) {
            agent.put("AppId", "wx5f2b8c0d1e3a4b6c").put("AppSecret", "a1b2c3d4e5f60718293a4b5c6d7e8f90")
                    .put("PartnerKey", "8f3c1e5a7b9d2f4a6c8e0b1d3f5a7c9e").put("PartnerID", "1000000001")
                    .put("AppKey", "k7PzQ2xV9mB4nL6tR8sW1yU3oE5iA0cD").put("accessToken", "token-" + id);
        } else {
            agent.put("privateKey", PRIVATE_KEY).put("publicKey", PUBLIC_KEY).put("publicKeyOurs", PUBLIC_KEY_OURS)
                    .put("safeCode", "s8d7f6g5h4j3k2l1q9w8e7r6t5y4u3i2").put("partner", "2000000000000001")
                    .put("seller", "pay@ticketapp.example");
        }
        return agent;
    }

    /** Back to the server's own rules: one restricted rider, Alipay as the agent. */
    static void reset() {
        BLACK_LIST.clear();
        BLACK_LIST.add("110105197812010066");
        agentId = "1";
        orderCount = 0;
        AGENTS.clear();
        try {
            AGENTS.put("1", agent("1", "0", "火车票代售点"));
            AGENTS.put("2", agent("2", "1", "火车票代售点（微信）"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
