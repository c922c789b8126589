// Stand-in for Universal Image Loader's PauseOnScrollListener (obfuscated name): the real UIL
// listener. com.c.a.b.f_2 hands every call on to the UIL singleton, so pausing that singleton
// pauses the app's loads.
package com.c.a.b.f;

import com.c.a.b.f_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class c extends PauseOnScrollListener {

    public c(f_2 imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
    }
}
