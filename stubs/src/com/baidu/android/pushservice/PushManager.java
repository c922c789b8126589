// Stand-in for the Baidu push SDK: the calls the app makes, which start no service and reach no
// server.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void listTags(Context context) {
    }
}
