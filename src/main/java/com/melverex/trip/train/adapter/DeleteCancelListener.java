/*
 * Handles the cancel button of the delete confirmation dialog by closing the dialog, leaving the
 * passenger list and AppState unchanged.
 */
package com.melverex.trip.train.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements
        DialogInterface.OnClickListener {
    final DeletePassengerClickListener deleteClickListener;

    DeleteCancelListener(final DeletePassengerClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;

    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int which) {
        dialog.dismiss();
    }
}
