package com.melverex.trip;

import android.content.Context;

import com.amap.api.location.LocationManagerProxy;
import com.melverex.trip.constant.AppConstants;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;
import com.melverex.trip.stub.TripServer;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each test starts as a fresh install would: an empty data directory (Android's part, which
 * Robolectric leaves to us), a fresh stand-in server, no location fix, no WeChat, and the app's
 * singletons holding only the application context that MainApplication gave them. Requests run inline: a test calls idle() to
 * let their results reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshInstall() throws Exception {
        File dataDir = new File(AppConstants.DATA_DIR);
        dataDir.mkdirs();
        for (File file : dataDir.listFiles()) {
            file.delete();
        }
        TripServer.reset();
        LocationManagerProxy.setFix(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Class<?> singleton : new Class<?>[] {AppState.class, AppUtil.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Context app = RuntimeEnvironment.getApplication();
        AppState.getInstance().setContext(app);
        AppUtil.getInstance().setContext(app);
    }

    /** Runs what the main thread has queued: request results, posted and due delayed work. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
