/*
 * Caches the views of one inquire_result_item row so InquireResultAdapter can rebind a recycled
 * row without calling findViewById again.
 */
package com.melverex.trip.train.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InquireResultViewHolder {
    TextView trainNumberView;
    TextView startStationView;
    TextView endStationView;
    TextView startTimeView;
    TextView endTimeView;
    TextView costView;
    ImageView startIconView;
    ImageView endIconView;
    LinearLayout seatLayout;
}
