// Stand-in for the AMap location SDK's LocationManagerProxy: a location device with no position
// of its own. It delivers a fix only after one is set with setFix (a stub-only test hook), on the
// calling thread.
package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static LocationManagerProxy instance;
    private static AMapLocation fix;

    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy();
        }
        return instance;
    }

    // Registers the listener; if a fix has been set, the listener gets it at once.
    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (fix != null) {
            listener.onLocationChanged(fix);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    // Stub-only test hook: sets (or with null clears) the fix; registered listeners get a new fix.
    public static synchronized void setFix(AMapLocation location) {
        fix = location;
        if (location != null && instance != null) {
            for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(instance.listeners)) {
                listener.onLocationChanged(location);
            }
        }
    }
}
