// Part of the in-process stand-in ticket server (see ShadowNetworkUtil): what the start asks for,
// the help and about pages, device reports, and the app's releases.
package com.melverex.trip.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StartDesk {

    private static final String[] PAGE_TITLES = {"帮助", "关于"};
    private static final int[] PAGE_VERSIONS = {2, 3};
    private static final String[] PAGES = {
            "<html><body><h3>帮助</h3><p>在首页选择火车票或酒店，填写出发地、目的地和日期后查询。</p></body></html>",
            "<html><body><h3>关于</h3><p>火车票与酒店预订客户端。</p></body></html>"};

    /** The newest release's version code; the app's own is R.string.version_code. */
    public static int latestVersion;
    /** Every device report received by STATIS, as the values it was sent. */
    public static final List<List<String>> REPORTS = new ArrayList<>();

    /** Pages whose version is newer than the one the client says it has ({"帮助": "0", …}). */
    static String getVersion(String type) {
        try {
            JSONObject asked = new JSONObject(type);
            JSONArray pages = new JSONArray();
            for (int i = 0; i < PAGES.length; i++) {
                if (Integer.parseInt(asked.optString(PAGE_TITLES[i], "0")) < PAGE_VERSIONS[i]) {
                    JSONObject page = new JSONObject();
                    page.put("title", PAGE_TITLES[i]);
                    page.put("update", String.valueOf(PAGE_VERSIONS[i]));
                    page.put("content", PAGES[i]);
                    pages.put(page);
                }
            }
            return TripServer.ok(pages);
        } catch (JSONException | NumberFormatException e) {
            return TripServer.fail("参数错误");
        }
    }

    static String statis(String... report) {
        REPORTS.add(Arrays.asList(report));
        return TripServer.ok(new JSONArray());
    }

    static String newVersion(String version) {
        return TripServer.ok(release(latestVersion));
    }

    /** The latest release, with its download url only when it is newer than the client's. */
    static String versionCheck(String version) {
        JSONObject release = release(latestVersion);
        try {
            if (Integer.parseInt(version) >= latestVersion) {
                release.put("url", "");
            }
            return TripServer.ok(release);
        } catch (JSONException | NumberFormatException e) {
            return TripServer.fail("版本号错误");
        }
    }

    private static JSONObject release(int version) {
        JSONObject release = new JSONObject();
        try {
            release.put("newVersion", "新版本 " + version + ".0");
            release.put("info", "版本 " + version + " 修正了已知问题");
            release.put("url", "http://localhost/download/trip_" + version + ".apk");
            release.put("force", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return release;
    }

    static void reset() {
        latestVersion = 1;
        REPORTS.clear();
    }

    static {
        reset();
    }
}
