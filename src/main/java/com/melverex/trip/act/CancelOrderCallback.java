/*
 * Result listener for the cancel-order request; on success it reloads the order detail screen held
 * by its click listener, and on failure it does nothing.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class CancelOrderCallback implements ResultListener {

    final CancelOrderClickListener clickListener;

    CancelOrderCallback(CancelOrderClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            OrderDetailActivity.reloadOrderDetail(this.clickListener.activity);
        }
    }
}
