/*
 * Binds hotel results to list rows. It inflates hotel_list_item only when no recycled row is
 * offered, and caches the row's child views in a HotelListViewHolder stored as the view tag. Each
 * row shows name, score text with one icon per whole point plus a half icon for any fraction,
 * price, star label and distance. It also starts a thumbnail load through the activity's image
 * loader. The hotel list is held by reference, not copied.
 */
package com.melverex.trip.hotel.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverex.trip.act.R;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.hotel.data.Hotel;
import com.melverex.trip.lib.DisplayUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

final class HotelListAdapter extends BaseAdapter {

    /**
     * This is null until setHotels is called, and getCount reports zero in that case.
     */
    private List hotels;//List<Hotel>
    private ImageLoadingListener imageListener;
    final HotelListActivity activity;

    HotelListAdapter(HotelListActivity activity) {

        this.imageListener = new ListImageListener();
        this.activity = activity;
    }

    public void setHotels(List hotels) {
        this.hotels = hotels;
    }

    /**
     * HotelTask appends a loaded page to the list this adapter already holds, so only another
     * list's entries are added here.
     */
    public void addItems(List items) {
        if (this.hotels != items) {
            this.hotels.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return this.hotels == null ? 0 : this.hotels.size();
    }

    /**
     * Returns the position itself rather than the Hotel; HotelItemClick indexes AppState's hotel
     * list instead.
     */
    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelListViewHolder holder = null;
        View view;
        // Inflating only for a null convertView keeps scrolling cheap, because recycled rows reuse
        // the child views cached in their tag.
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.hotel_list_item, parent, false);
            holder = new HotelListViewHolder();
            holder.logo = ((ImageView) view.findViewById(R.id.hotel_list_item_logo));
            holder.name = ((TextView) view.findViewById(R.id.hotel_list_item_name));
            holder.totalRateLayout = ((LinearLayout) view.findViewById(R.id.hotel_list_item_total_rate_layout));
            holder.totalRateText = ((TextView) view.findViewById(R.id.hotel_list_item_total_rate_text));
            holder.price = ((TextView) view.findViewById(R.id.hotel_list_item_price));
            holder.type = ((TextView) view.findViewById(R.id.hotel_list_item_type));
            holder.distance = ((TextView) view.findViewById(R.id.hotel_list_item_distance));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HotelListViewHolder) view.getTag();
        }
        Hotel hotel = (Hotel) this.hotels.get(position);
        holder.name.setText(hotel.name);
        // A score of exactly 0 shows the no-rating label instead of "0.0" with the score suffix.
        String totalRateText = hotel.score + "分";
        if (hotel.score == 0.0F) {
            totalRateText = "暂无评分";
        }
        holder.totalRateText.setText(totalRateText);
        holder.price.setText(hotel.price);
        // A star value of 0 or below uses the unrated label; a positive value indexes
        // AppConstants.STAR_LEVELS directly.
        if (hotel.star > 0) {
            holder.type.setText(AppConstants.STAR_LEVELS[hotel.star]);
        } else {
            holder.type.setText("未评级");
        }
        String distanceText = hotel.distance + "公里";
        // The distance values "z1" and "z2" show the unknown label rather than the value with its
        // unit suffix.
        if (("z1".equals(hotel.distance)) || ("z2".equals(hotel.distance))) {
            distanceText = "未知";
        }
        holder.distance.setText(distanceText);
        // The layout is cleared because a recycled row still holds the previous hotel's score
        // icons.
        holder.totalRateLayout.removeAllViews();
        // The logo is reset so a recycled row does not show the previous hotel's image while the
        // new one loads. The default stays when the thumbnail is null.
        holder.logo.setImageResource(R.drawable.hotel_list_item_default_logo);
        ImageView imageView;
        // Adds one full icon per whole point. A score of 4.5 gives four full icons here, and the
        // check below adds one half icon.
        if (hotel.score >= 1.0F) {
            for (int i = 1; i <= (int) hotel.score; i++) {
                imageView = new ImageView(this.activity);
                imageView.setImageResource(R.drawable.point_all);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(this.activity, 5.0F), 0);
                imageView.setLayoutParams(layoutParams);
                holder.totalRateLayout.addView(imageView);
            }
        }
        // Any fractional part adds a single half icon; a score of 0.5 skips the loop and shows
        // only this icon.
        if (hotel.score != (int) hotel.score) {
            imageView = new ImageView(this.activity);
            imageView.setImageResource(R.drawable.point_half);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(this.activity, 5.0F), 0);
            imageView.setLayoutParams(layoutParams);
            holder.totalRateLayout.addView(imageView);
        }
        if (hotel.thumbnail != null) {
            this.activity.imageLoader.displayImage(hotel.thumbnail, holder.logo, this.activity.displayOptions, this.imageListener);
        }
        return view;
    }
}
