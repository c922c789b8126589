/*
 * Adapts a list of station names to station_name_item rows showing each StationName's name. The
 * list arrives through setStations; until then, or while it is null, getCount returns 0.
 */
package com.melverex.trip.train.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.train.model.StationName;

import java.util.List;

/**
 * 
 * 站名适配器
 */
public final class StationAdapter extends BaseAdapter {

    Activity ctx;
    List stations;

    public StationAdapter(Activity ctx) {
        this.ctx = ctx;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public final void setStations(List stations) {
        this.stations = stations;
    }

    @Override
    public final int getCount() {
        return stations == null ? 0 : stations.size();
    }

    @Override
    public final Object getItem(final int position) {
        return stations == null ? null : stations.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view,
            final ViewGroup parent) {

        if (view == null) {
            // Recycled rows are reused without a holder, so the text view is looked up again on
            // every bind.
            view = ctx.getLayoutInflater().inflate(R.layout.station_name_item,
                    null);
        }

        // Every element must be a StationName, because the raw list is cast here.
        StationName station = (StationName) stations.get(position);

        ((TextView) view.findViewById(R.id.input_station_item_text))
                .setText(station.name);

        return view;
    }

}
