// Stand-in for Universal Image Loader's DisplayImageOptions (obfuscated name): holds the real UIL
// options built by com.c.a.b.e_2.
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {

    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
