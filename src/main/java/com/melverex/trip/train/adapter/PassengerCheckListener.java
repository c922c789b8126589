/*
 * Toggles one passenger's selection when its row is clicked in selection mode, keeping the
 * checkbox and the PassengerInfo selected flag in step.
 */
package com.melverex.trip.train.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.PassengerInfo;

final class PassengerCheckListener implements View.OnClickListener {

    final CommonPassengerAdapter adapter;
    private int position;

    public PassengerCheckListener(
            CommonPassengerAdapter passengerInfoAdapter, int position) {
        this.adapter = passengerInfoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {

        final CheckBox chk = (CheckBox) v
                .findViewById(R.id.commonly_passenger_item_selecter);
        final PassengerInfo passenger = (PassengerInfo) AppState
                .getInstance().getSavedPassengers().get(position);
        // The flag is set to the opposite of the current checkbox state before toggle, so both end
        // equal; an unchecked box becomes checked with selected true.
        passenger.selected = !chk.isChecked();
        chk.toggle();

    }

}
