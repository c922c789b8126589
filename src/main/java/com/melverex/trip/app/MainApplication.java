package com.melverex.trip.app;

import com.baidu.frontia.FrontiaApplication;
import com.c.a.a.a.b.c;
import com.c.a.b.a.h;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.c.a.b.i;
import com.melverex.trip.constant.AppState;
import com.melverex.trip.lib.AppUtil;

/**
 * Application entry point that builds a configuration for f_2 and hands the application context to
 * the app-wide singletons.
 */
public class MainApplication extends FrontiaApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        g_2 config = new i(getApplicationContext())
                .a().b().a(new c())
                .a(h.LIFO)
                .c();

        f_2.a().a(config);

        // Both singletons get the application context, which lives as long as the process rather
        // than as long as one activity.
        AppState.getInstance().setContext(getApplicationContext());
        AppUtil.getInstance().setContext(getApplicationContext());

    }

}
