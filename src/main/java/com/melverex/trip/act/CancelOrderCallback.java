package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class CancelOrderCallback implements ResultListener {

    final CancelOrderClickListener activity;

    CancelOrderCallback(CancelOrderClickListener click) {
        super();
        this.activity = click;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            OrderDetailActivity.reloadOrderDetail(this.activity.activity);
        }
    }
}
