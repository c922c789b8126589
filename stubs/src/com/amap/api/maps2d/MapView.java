// Stand-in for the AMap 2D map SDK's MapView: an empty FrameLayout holding an AMap. The map counts
// as loaded once, just after the view is first attached to a window.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();
    private boolean loadPosted;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loadPosted) {
            loadPosted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.loaded();
                }
            });
        }
    }
}
