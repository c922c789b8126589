/*
 * Shows train search results from AppState as rows with train number, stations, times, travel
 * time, start and end icons and up to four seat entries. The result list is read only by
 * loadResults, so a caller must call it before the data is shown, and again with
 * notifyDataSetChanged whenever AppState.trainResults changes. Until then getCount returns 0.
 */
package com.melverex.trip.train.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.train.model.Seat;
import com.melverex.trip.train.model.TrainItem;

import java.util.List;

public final class InquireResultAdapter extends BaseAdapter implements
        AppConstants {

    private Activity activity;
    private List<TrainItem> results;

    public InquireResultAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the reference, not the elements, so later changes to that same list show up after a
     * refresh.
     */
    public final void loadResults() {
        results = AppState
                .getInstance().trainResults;
    }

    @Override
    public final int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public final Object getItem(int position) {
        // Position 0 yields null and any other position n yields element n - 1, while getView
        // reads element position directly.
        return results == null ? null
                : position > 0 ? results.get(position - 1) : null;
    }

    @Override
    public final long getItemId(int position) {
        // A null result list gives -1; otherwise the id is the position.
        return results == null ? -1 : position;
    }

    @Override
    public final View getView(final int position, View view,
            ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        InquireResultViewHolder holder = null;

        // Rows are recycled with an InquireResultViewHolder stored in the view tag.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.inquire_result_item, null);
            holder = new InquireResultViewHolder();
            holder.trainNumberView = (TextView) view
                    .findViewById(R.id.inquire_result_item_train_number);

            holder.startStationView = (TextView) view
                    .findViewById(R.id.inquire_result_item_start_station);
            holder.endStationView = (TextView) view
                    .findViewById(R.id.inquire_result_item_end_station);
            holder.startTimeView = (TextView) view
                    .findViewById(R.id.inquire_result_item_start_time);
            holder.endTimeView = (TextView) view
                    .findViewById(R.id.inquire_result_item_end_time);

            holder.costView = (TextView) view
                    .findViewById(R.id.inquire_result_item_cost);

            holder.startIconView = (ImageView) view
                    .findViewById(R.id.inquire_result_item_icon_start);
            holder.endIconView = (ImageView) view
                    .findViewById(R.id.inquire_result_item_icon_end);

            holder.seatLayout = (LinearLayout) view
                    .findViewById(R.id.inquire_result_item_seat);
            view.setTag(holder);
        } else
            holder = (InquireResultViewHolder) view.getTag();

        // Read without a null check; getCount returns 0 when the list is null, so this is reached
        // only with a list.
        final TrainItem result = results
                .get(position);

        holder.trainNumberView.setText(result.getTrainNo());
        holder.startStationView.setText(result.getStartStation());
        holder.endStationView.setText(result.getEndStation());
        holder.startTimeView.setText(result.getStartTime());

        // The getCostTime value is shown as the travel time. Text of the form "H:M" is rewritten,
        // so "05:07" becomes "5小时7分" because parseInt drops leading zeros. Any other shape, or a
        // part that is not a number, is shown unchanged.
        String cost = result.getCostTime();
        String[] t = cost.split(":");
        if (t != null && t.length == 2) {
            try {
                cost = Integer.parseInt(t[0]) + "小时" + Integer.parseInt(t[1]) + "分";
            } catch (NumberFormatException e) {
            }
        }

        holder.costView.setText(cost);

        holder.endTimeView.setText(result.getArriveTime());

        // The start icon appears only when the start station equals getOriginStation. Otherwise the
        // pass icon is used.
        if (result.getStartStation().equals(result.getOriginStation())) {
            holder.startIconView
                    .setImageResource(R.drawable.icon_start);
        } else {
            holder.startIconView
                    .setImageResource(R.drawable.icon_pass);
        }

        // The end icon follows the same rule, comparing the end station with getTerminalStation.
        if (result.getEndStation().equals(result.getTerminalStation())) {
            holder.endIconView
                    .setImageResource(R.drawable.icon_end);
        } else {
            holder.endIconView
                    .setImageResource(R.drawable.icon_pass);
        }

        // Clears seat views left from a recycled row; without it seats from an earlier train would
        // stay and the new ones would be appended.
        holder.seatLayout.removeAllViews();
        List<Seat> seats = result.getSeats();
        for (int i = 0; i < seats.size(); i++) {
            Seat seat = seats.get(i);
            // Each seat gets a freshly inflated view, since the seat views are rebuilt on every
            // bind.
            View seatView = inflater.inflate(R.layout.train_seat_item,
                    null);
            TextView typeView = (TextView) seatView
                    .findViewById(R.id.train_seat_item_name);
            TextView countView = (TextView) seatView
                    .findViewById(R.id.train_seat_item_surplus);
            TextView priceView = (TextView) seatView
                    .findViewById(R.id.train_seat_item_left);
            TextView discountView = (TextView) seatView
                    .findViewById(R.id.train_seat_item_right);

            typeView.setText(seat.seatTypeName);
            // The price and discount views get no text here; they are only touched by the colour
            // change for unavailable seats.
            countView.setText(seat.remaining);

            // Unavailable seats have all four texts drawn in one fixed colour; available seats
            // need no reset because each seat view is newly inflated with the layout's colours.
            if (!seat.available) {
                typeView.setTextColor(0xffc9c9c9);
                countView.setTextColor(0xffc9c9c9);
                priceView.setTextColor(0xffc9c9c9);
                discountView.setTextColor(0xffc9c9c9);
            }

            holder.seatLayout.addView(seatView);

            // Stops after the entry at index 3, so at most four seats are shown; with six seats,
            // indices 0 to 3 appear.
            if (i == 3) {
                break;
            }
        }

        return view;
    }
}
