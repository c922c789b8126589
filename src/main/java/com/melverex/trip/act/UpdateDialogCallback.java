package com.melverex.trip.act;

import com.melverex.trip.train.core.UpdateListener;

final class UpdateDialogCallback implements UpdateListener {

    final UpdateCallback parent;

    UpdateDialogCallback(UpdateCallback callback) {
        super();
        this.parent = callback;
    }
}
