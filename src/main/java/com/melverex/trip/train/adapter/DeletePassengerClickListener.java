/*
 * Starts deletion of one passenger row: it records the passenger in AppState and shows a dialog
 * whose confirm and cancel listeners finish or abandon the deletion.
 */
package com.melverex.trip.train.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.PassengerInfo;

final class DeletePassengerClickListener implements View.OnClickListener {

    final CommonPassengerAdapter adapter;
    /**
     * Captured when the row is bound; it indexes AppState's saved list at click time, so that list
     * must still match the rows shown.
     */
    private int position;

    public DeletePassengerClickListener(
            CommonPassengerAdapter passengerInfoAdapter, int position) {
        this.adapter = passengerInfoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {

        // The chosen passenger reaches DeleteConfirmListener through AppState, not through the
        // listener objects.
        AppState.getInstance().setPassengerToDelete(
                (PassengerInfo) AppState.getInstance().getSavedPassengers()
                        .get(position));

        AlertDialog.Builder builder = new AlertDialog.Builder(
                adapter.activity);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DeleteConfirmListener(
                DeletePassengerClickListener.this));
        builder.setNegativeButton("取消", new DeleteCancelListener(
                DeletePassengerClickListener.this));
        builder.create().show();
    }

}
