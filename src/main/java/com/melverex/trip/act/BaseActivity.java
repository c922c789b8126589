package com.melverex.trip.act;

import com.actionbarsherlock.app.SherlockActivity;
import com.c.a.b.f_2;
import com.melverex.trip.constant.AppConstants;

public abstract class BaseActivity extends SherlockActivity implements AppConstants {

    public f_2 imageLoader;

    public BaseActivity() {
        super();
        this.imageLoader = f_2.a();
    }
}
