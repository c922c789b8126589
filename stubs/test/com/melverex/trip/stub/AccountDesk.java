// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): login codes and notices.
package com.melverex.trip.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountDesk {

    /** The last login code issued to each phone (a text message on the real server). */
    public static final Map<String, String> CODES = new HashMap<>();
    /** The server's notices, newest first: {id, title, date, content}. */
    public static final List<String[]> NOTICES = new ArrayList<>();

    private static final Random RANDOM = new Random();

    /** Issues a new 4-digit code for the phone, replacing any earlier one. */
    static String getVerificationCode(String mobile) {
        if (mobile == null || !mobile.matches("1[0-9]{10}")) {
            return TripServer.fail("手机号码格式错误");
        }
        CODES.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
        return TripServer.ok(new JSONArray());
    }

    /** Accepts only the code issued to that phone; a code is good for one login. */
    static String checkVerificationCode(String mobile, String code) {
        String issued = CODES.get(mobile);
        if (issued == null) {
            return TripServer.fail("请先获取验证码");
        }
        if (!issued.equals(code)) {
            return TripServer.fail("验证码错误");
        }
        CODES.remove(mobile);
        return TripServer.ok(new JSONArray());
    }

    static String noticeList() {
        try {
            JSONArray notices = new JSONArray();
            for (String[] n : NOTICES) {
                JSONObject notice = new JSONObject();
                notice.put("id", n[0]);
                notice.put("title", n[1]);
                notice.put("date", n[2]);
                notice.put("content", n[3]);
                notices.put(notice);
            }
            return TripServer.ok(notices);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static void reset() {
        CODES.clear();
        NOTICES.clear();
        NOTICES.add(new String[] {"2", "春运购票提醒", "2026-01-10", "春运期间车票紧张，请提前购票并留意发车时间。"});
        NOTICES.add(new String[] {"1", "系统维护通知", "2025-12-20", "每晚23:00至次日6:00为系统维护时间，暂停出票。"});
    }

    static {
        reset();
    }
}
