/*
 * Background thread that runs a payment through PayController with the given order info and hands
 * the result string, tagged what = 1, to a LooperPayHandler on its own looper.
 */
package com.melverex.trip.act;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.PayController;

final class PayLooperThread extends Thread {

    final HomeActivity activity;
    final String orderInfo;

    PayLooperThread(HomeActivity activity, String orderInfo) {
        super();
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public final void run() {
        // The looper must be prepared before the handler is built, since a Handler made without a
        // looper binds to the current thread's.
        Looper.prepare();
        Handler handler = new LooperPayHandler(this);
        PayController controller = new PayController(this.activity, handler);
        String result = controller.pay(this.orderInfo);
        Log.i("HomeActivity", "result = " + result);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        handler.sendMessage(message);
        // loop() keeps this thread dispatching its queued messages, including the result sent
        // above.
        Looper.loop();
    }
}
