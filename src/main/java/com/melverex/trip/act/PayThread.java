/*
 * Background thread that runs a payment through PayController with the given order info and sends
 * the result string, tagged what = 1, to the activity's handler.
 */
package com.melverex.trip.act;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.PayController;

final class PayThread extends Thread {

    final HomeActivity activity;
    final String orderInfo;

    PayThread(HomeActivity activity, String orderInfo) {
        super();
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public final void run() {
        // pay runs on this thread, and its result reaches the activity only through the handler
        // message.
        PayController controller = new PayController(this.activity, this.activity.handler);
        String result = controller.pay(this.orderInfo);
        Log.i("HomeActivity", "result = " + result);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }
}
