/*
 * Handles the confirm button of the delete dialog by deleting the passenger that
 * DeletePassengerClickListener stored in AppState, then refreshing the shared list and the
 * adapter.
 */
package com.melverex.trip.train.adapter;

import android.content.DialogInterface;

import com.melverex.trip.constant.AppState;

final class DeleteConfirmListener implements
        DialogInterface.OnClickListener {
    final DeletePassengerClickListener deleteClickListener;

    DeleteConfirmListener(final DeletePassengerClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;

    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int which) {

        AppState.getInstance().getTrainQuery().deletePassenger(AppState.getInstance().getPassengerToDelete());
        // AppState is reloaded from storage before the adapter, because adapter.loadPassengers
        // reads AppState; in the other order the deleted row would still show.
        AppState.getInstance().setSavedPassengers(AppState.getInstance().getTrainQuery().loadPassengers());

        deleteClickListener.adapter.loadPassengers();
        deleteClickListener.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
