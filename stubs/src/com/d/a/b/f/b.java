// Stand-in for the WeChat SDK's WXAPIFactory (obfuscated name): a billing stand-in that answers
// "WeChat not installed" (support level 0) unless a test sets a level, and only records requests.
package com.d.a.b.f;

import android.content.Context;

public final class b {

    private static int supportLevel;
    private static com.d.a.b.e.a lastRequest;

    private b() {
    }

    // createWXAPI(context, appId)
    public static a a(Context context, String appId) {
        return new Api();
    }

    // Stub-only test hook: the support level every API reports (0, the default, means not installed).
    public static void setSupportLevel(int level) {
        supportLevel = level;
    }

    // Stub-only test hook: the last request sent through any API, or null.
    public static com.d.a.b.e.a getLastRequest() {
        return lastRequest;
    }

    private static final class Api implements a {

        @Override
        public int a() {
            return supportLevel;
        }

        @Override
        public boolean a(String appId) {
            return supportLevel > 0;
        }

        @Override
        public boolean a(com.d.a.b.e.a request) {
            lastRequest = request;
            return supportLevel > 0;
        }
    }
}
