// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder (obfuscated name): each
// call is handed on to the real UIL builder.
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class i {

    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    // threadPriority: loading threads run a little below normal priority
    public i a() {
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        return this;
    }

    // denyCacheImageMultipleSizesInMemory()
    public i b() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    // diskCacheFileNameGenerator(generator)
    public i a(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    // tasksProcessingOrder(type)
    public i a(com.c.a.b.a.h type) {
        builder.tasksProcessingOrder(QueueProcessingType.valueOf(type.name()));
        return this;
    }

    // build()
    public g_2 c() {
        return new g_2(builder.build());
    }
}
