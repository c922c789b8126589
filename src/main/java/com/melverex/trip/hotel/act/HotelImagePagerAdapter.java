/*
 * Pages through hotel photos, inflating one image view per URL and loading it through the
 * activity's image loader with a progress listener. The pager calls instantiateItem and
 * destroyItem as pages come and go. The page view itself is the key, which isViewFromObject
 * compares.
 */
package com.melverex.trip.hotel.act;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melverex.trip.act.R;

final class HotelImagePagerAdapter extends PagerAdapter {

	private String imageUrls[];
	private LayoutInflater inflater;

	HotelImagePagerAdapter(HotelImageActivity activity, String[] urls) {
		this.activity = activity;
		imageUrls = urls;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return imageUrls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.hotel_image_pager_item, container,
				false);
		assert v != null;
		ImageView imageView = (ImageView) v.findViewById(R.id.image);
		ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.loading);
		// Example: a URL containing _100_75 is loaded with that part changed to _550_412. A null
		// entry shows the bundled default logo and starts no load.
		String url = imageUrls[position];
		if (url != null) {
			// request the large version instead of the thumbnail
			url = url.replace("_100_75", "_550_412");
			activity.imageLoader.displayImage(url, imageView,
					activity.displayOptions,
					new ProgressImageListener(this, progressBar));
		} else {
			imageView.setImageResource(R.drawable.hotel_detail_default_logo);
		}
		// The view is added to the container before it is returned, so it can be found again and
		// removed in destroyItem.
		container.addView(v, 0);
		return v;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view.equals(obj);
	}

	@Override
	public final void restoreState(Parcelable s, ClassLoader l) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null here, together with the empty restoreState, means no pager state is kept
		// when the pager is recreated.
		return null;
	}

	final HotelImageActivity activity;
}
