package com.melverex.trip.act;

import android.os.Message;
import android.util.Log;

final class PayThread extends Thread {

    final HomeActivity activity;
    final String orderInfo;

    PayThread(HomeActivity activity, String orderInfo) {
        super();
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public final void run() {
        com.alipay.android.app.sdk.a controller = new com.alipay.android.app.sdk.a(this.activity, this.activity.handler);
        String result = controller.a(this.orderInfo);
        Log.i("HomeActivity", "result = " + result);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }
}
