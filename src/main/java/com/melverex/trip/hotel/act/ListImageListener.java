package com.melverex.trip.hotel.act;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ListImageListener extends com.c.a.b.f.d {

	ListImageListener() {
	}

	final static List displayedImages = Collections
		.synchronizedList(new LinkedList());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				com.c.a.b.c.b.a(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}

}
