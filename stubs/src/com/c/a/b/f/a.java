// Stand-in for Universal Image Loader's ImageLoadingListener (obfuscated name): the callbacks the
// app overrides; com.c.a.b.f_2 passes the real UIL callbacks on to them.
package com.c.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b;

public interface a {

    // onLoadingStarted
    void a();

    // onLoadingFailed
    void a(b failReason);

    // onLoadingComplete
    void a(String imageUri, View view, Bitmap loadedImage);
}
