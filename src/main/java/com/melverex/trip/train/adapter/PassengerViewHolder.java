/*
 * Caches the views of one commonly_passenger_item row for CommonPassengerAdapter's view recycling.
 */
package com.melverex.trip.train.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class PassengerViewHolder {
    TextView nameView;
    TextView idCardView;
    CheckBox checkBox;
    ImageView deleteIcon;
}
