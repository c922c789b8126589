/*
 * Handler built inside a PayLooperThread after Looper.prepare, so it belongs to that thread's
 * looper; it takes the payment result message, casts its obj to a String and wraps it in a
 * ResultMessage.
 */
package com.melverex.trip.act;

import android.os.Handler;
import android.os.Message;

import com.melverex.trip.security.ResultMessage;

final class LooperPayHandler extends Handler {

    final PayLooperThread thread;

    LooperPayHandler(PayLooperThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message message) {
        String content = (String) message.obj;
        ResultMessage result = new ResultMessage(content);
        if (message.what != 1) {
            return;
        }
        else {
            return;
        }
    }
}
