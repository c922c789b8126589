// Stand-in for Universal Image Loader's ImageLoaderConfiguration (obfuscated name): holds the real
// UIL configuration built by com.c.a.b.i.
package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {

    final ImageLoaderConfiguration config;

    g_2(ImageLoaderConfiguration config) {
        this.config = config;
    }
}
