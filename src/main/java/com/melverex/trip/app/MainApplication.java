/*
 * Sets up process-wide state at startup: onCreate first runs the parent setup, then configures and
 * initializes the shared image loader, then hands the application context to the AppState and
 * AppUtil singletons.
 */
package com.melverex.trip.app;

import com.baidu.frontia.FrontiaApplication;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Application entry point that builds the image loader's configuration and hands the application context to
 * the app-wide singletons.
 */
public class MainApplication extends FrontiaApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), only one cached size per
        // image is kept in memory, disk cache files are named by MD5 hash, and queued tasks run
        // newest first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);

        AppState.getInstance().setContext(getApplicationContext());
        AppUtil.getInstance().setContext(getApplicationContext());

    }

}
