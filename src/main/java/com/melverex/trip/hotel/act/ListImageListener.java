/*
 * Fades a list thumbnail in over 500 ms the first time its URI loads; later loads of that URI show
 * without animation.
 */
package com.melverex.trip.hotel.act;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ListImageListener extends SimpleImageLoadingListener {

	ListImageListener() {
	}

	/**
	 * The list is static and shared by every adapter's listener, so a thumbnail fades only once
	 * per process, even after HotelListCallback builds a new adapter. It is separate from
	 * DetailImageListener's list.
	 */
	final static List displayedImages = Collections
		.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is ignored, and its URI stays unrecorded.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}

}
