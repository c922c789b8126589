/*
 * Abstract base for the app's screens that gives each subclass the shared ImageLoader singleton
 * through a public field set at construction.
 */
package com.melverex.trip.act;

import com.actionbarsherlock.app.SherlockActivity;
import com.melverex.trip.constant.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends SherlockActivity implements AppConstants {

    public ImageLoader imageLoader;

    public BaseActivity() {
        super();
        this.imageLoader = ImageLoader.getInstance();
    }
}
