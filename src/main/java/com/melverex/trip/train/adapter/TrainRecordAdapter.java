/*
 * Shows travel records as train_inquire_record_item rows, each titled with its start and end
 * stations joined by " - ", e.g. "A - B". Records arrive through setRecords, and no rows are
 * reported while the list is null.
 */
package com.melverex.trip.train.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.train.model.TravelRecord;

import java.util.List;

public final class TrainRecordAdapter extends BaseAdapter {

    Activity ctx;
    List records;

    public TrainRecordAdapter(Activity ctx) {
        this.ctx = ctx;
    }

    /**
     * Stores the reference only; notifyDataSetChanged must follow for the view to update.
     */
    public final void setRecords(List records) {
        this.records = records;
    }

    @Override
    public final int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public final Object getItem(final int position) {
        return records == null ? null : records.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view,
            final ViewGroup parent) {

        // Recycled rows are reused as they are; only the title text is rewritten.
        if (view == null) {
            view = ctx.getLayoutInflater().inflate(
                    R.layout.train_inquire_record_item, null);
        }

        // Elements of the raw list must be TravelRecord, or this cast fails.
        TravelRecord record = (TravelRecord) records.get(position);

        ((TextView) view.findViewById(R.id.train_inquire_record_item_title))
                .setText(record.startStation + " - " + record.endStation);

        return view;
    }

}
