/*
 * Result listener for the delete-order request; its onResult does nothing with the outcome.
 */
package com.melverex.trip.act;

import com.melverex.trip.train.model.ResultListener;

final class DeleteOrderCallback implements ResultListener {

    final DeleteOrderClickListener listener;

    DeleteOrderCallback(DeleteOrderClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean result) {
    }
}
