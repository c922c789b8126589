package com.melverex.trip.hotel.act;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Ties a ProgressBar to one image load by Universal Image Loader for HotelImagePagerAdapter. The
 * bar is shown when loading starts and hidden when it completes or fails. On failure, a short
 * toast also shows an English message for the failure type, using the adapter's activity as
 * context.
 */
final class ProgressImageListener extends SimpleImageLoadingListener {

	ProgressImageListener(HotelImagePagerAdapter hotelimagepageradapter, ProgressBar progressbar) {
		super();
		adapter = hotelimagepageradapter;
		progressBar = progressbar;
	}

	final HotelImagePagerAdapter adapter;
	final ProgressBar progressBar;

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String s = null;
		// Each listed FailReason type maps to one fixed message.
		switch (failReason.getType()) {
		default:
			break;

		case IO_ERROR:
			s = "Input/Output error";
			break;

		case DECODING_ERROR:
			s = "Image can't be decoded";
			break;

		case NETWORK_DENIED:
			s = "Downloads are denied";
			break;

		case OUT_OF_MEMORY:
			s = "Out Of Memory error";
			break;

		case UNKNOWN:
			s = "Unknown error";
			break;
		}
		Toast.makeText(adapter.activity, s, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
