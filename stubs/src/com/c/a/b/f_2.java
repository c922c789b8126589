// Stand-in for Universal Image Loader's ImageLoader (obfuscated name): hands every call on to the
// real UIL 1.9.5 singleton, so images really load.
package com.c.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class f_2 {

    private static f_2 instance;

    private final ImageLoader loader = ImageLoader.getInstance();

    private f_2() {
    }

    // getInstance()
    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    // init(configuration)
    public void a(g_2 config) {
        loader.init(config.config);
    }

    // displayImage(uri, imageView, options, listener)
    public void a(String uri, ImageView imageView, d_2 options, com.c.a.b.f.a listener) {
        loader.displayImage(uri, imageView,
                options == null ? null : options.options,
                listener == null ? null : new ListenerAdapter(listener));
    }

    // Passes the real UIL callbacks on to the app's listener.
    private static final class ListenerAdapter implements ImageLoadingListener {

        private final com.c.a.b.f.a listener;

        ListenerAdapter(com.c.a.b.f.a listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            listener.a();
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            listener.a(new com.c.a.b.a.b(failReason));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            listener.a(imageUri, view, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
