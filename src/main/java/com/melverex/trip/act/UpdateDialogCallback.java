/*
 * Holds the act package's UpdateCallback that created it and adds no methods.
 */
package com.melverex.trip.act;

final class UpdateDialogCallback implements com.melverex.trip.train.model.UpdateCallback {

    final UpdateCallback parent;

    UpdateDialogCallback(UpdateCallback callback) {
        super();
        this.parent = callback;
    }
}
