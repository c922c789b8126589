/*
 * Lists saved passengers from AppState, each row showing name, ID card, a delete icon and, only in
 * selection mode, a checkbox. The list reference is read in the constructor and again only when
 * loadPassengers is called, which DeleteConfirmListener does after a deletion, before
 * notifyDataSetChanged. Row clicks and delete clicks are handled by PassengerCheckListener and
 * DeletePassengerClickListener, each bound to the row position.
 */
package com.melverex.trip.train.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.PassengerInfo;

import java.util.List;

public final class CommonPassengerAdapter extends BaseAdapter {

    /**
     * Package-visible so DeletePassengerClickListener can build its dialog on this activity.
     */
    Activity activity;
    private List<PassengerInfo> passengers;

    public CommonPassengerAdapter(Activity activity) {
        this.activity = activity;
        loadPassengers();
    }

    /**
     * Must be called before notifyDataSetChanged whenever AppState's list is replaced, since this
     * adapter keeps its own reference.
     */
    public final void loadPassengers() {
        passengers = AppState
                .getInstance().getSavedPassengers();
    }

    @Override
    public final int getCount() {
        return passengers == null ? 0 : passengers.size();
    }

    @Override
    public final Object getItem(final int position) {
        return passengers == null ? null : passengers.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view,
            final ViewGroup parent) {

        // No null check here; getCount returns 0 for a null list, so rows are only requested when
        // the list exists.
        final PassengerInfo passenger = passengers
                .get(position);
        LayoutInflater inflater = activity.getLayoutInflater();
        PassengerViewHolder holder = null;

        // Recycled rows keep their PassengerViewHolder in the tag, avoiding repeated findViewById
        // lookups.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.commonly_passenger_item, null);
            holder = new PassengerViewHolder();
            holder.nameView = (TextView) view
                    .findViewById(R.id.commonly_passenger_item_real_name);
            holder.idCardView = (TextView) view
                    .findViewById(R.id.commonly_passenger_item_id_card);
            holder.checkBox = (CheckBox) view
                    .findViewById(R.id.commonly_passenger_item_selecter);
            holder.deleteIcon = (ImageView) view
                    .findViewById(R.id.commonly_passenger_item_delete);
            view.setTag(holder);
        } else
            holder = (PassengerViewHolder) view.getTag();

        holder.nameView.setText(passenger.name);
        holder.idCardView.setText(passenger.idCard);

        // Listeners are rebuilt on every bind because a recycled row may now show a different
        // position.
        holder.deleteIcon
                .setOnClickListener(new DeletePassengerClickListener(
                        this, position));
        holder.checkBox
                .setChecked(passengers.get(position).selected);

        // When selection is off the checkbox is hidden and the row click listener cleared, so a
        // recycled row cannot keep toggling selection.
        if (!AppState.getInstance().isPassengerSelected()) {
            holder.checkBox.setVisibility(View.GONE);
            view.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            view.setOnClickListener(new PassengerCheckListener(
                    this, position));
        }

        return view;
    }

}
