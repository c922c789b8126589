// Stand-in for Universal Image Loader's FadeInBitmapDisplayer (obfuscated name): the real UIL
// displayer, with its static animate(view, millis) as a(view, millis).
package com.c.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {

    // Same fade length as the app's own a(view, 500) calls.
    public b() {
        super(500);
    }

    // animate(view, durationMillis)
    public static void a(View view, int durationMillis) {
        FadeInBitmapDisplayer.animate(view, durationMillis);
    }
}
