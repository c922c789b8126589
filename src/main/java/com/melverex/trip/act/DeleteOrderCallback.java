package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class DeleteOrderCallback implements ResultListener {

    final DeleteOrderClickListener listener;

    DeleteOrderCallback(DeleteOrderClickListener link) {
        super();
        this.listener = link;
    }

    @Override
    public final void onResult(boolean result) {
    }
}
