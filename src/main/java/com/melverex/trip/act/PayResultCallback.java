/*
 * Result listener that holds a PayOrderClickListener. On success it flags a pending pay order in
 * AppState and opens the home screen from that listener's activity; a failed result changes
 * nothing.
 */
package com.melverex.trip.act;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.train.model.ResultListener;

final class PayResultCallback implements ResultListener {

    final PayOrderClickListener payListener;

    PayResultCallback(PayOrderClickListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public final void onResult(boolean successful) {
        if (successful) {
            AppState.getInstance().markPayOrderPending();
            AppUtil.startActivity(payListener.activity, HomeActivity.class);
        }
    }
}
