// Stand-in for Universal Image Loader's DisplayImageOptions.Builder (obfuscated name): each call is
// handed on to the real UIL builder.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class e_2 {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    // a(), b(), c(): the loading, empty-URI and failure image slots. The app names no image for
    // them, so UIL's default (no placeholder, the view keeps what it shows) stays.
    public e_2 a() {
        return this;
    }

    public e_2 b() {
        return this;
    }

    public e_2 c() {
        return this;
    }

    // resetViewBeforeLoading(true)
    public e_2 d() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    // cacheInMemory(true)
    public e_2 e() {
        builder.cacheInMemory(true);
        return this;
    }

    // cacheOnDisk(true)
    public e_2 f() {
        builder.cacheOnDisk(true);
        return this;
    }

    // considerExifParams(true)
    public e_2 g() {
        builder.considerExifParams(true);
        return this;
    }

    // imageScaleType(type)
    public e_2 a(com.c.a.b.a.e scaleType) {
        builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
        return this;
    }

    // bitmapConfig(config)
    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    // displayer(displayer)
    public e_2 a(com.c.a.b.c.b displayer) {
        builder.displayer(displayer);
        return this;
    }

    // build()
    public d_2 h() {
        return new d_2(builder.build());
    }
}
