// Stand-in for Universal Image Loader's SimpleImageLoadingListener (obfuscated name): a listener
// whose callbacks do nothing until overridden.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;

public class d implements a {

    @Override
    public void a() {
    }

    @Override
    public void a(b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
