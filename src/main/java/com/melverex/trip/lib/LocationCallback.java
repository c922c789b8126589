/*
 * Receives AMap location results for AppUtil.startLocation and makes each request one-shot: the
 * first AMapLocation goes to AppState, then the listener unregisters itself through the AppUtil
 * fields. Every other callback, including the plain Location overload, does nothing.
 */
package com.melverex.trip.lib;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melverex.trip.constant.AppState;

final class LocationCallback implements AMapLocationListener {
    final AppUtil appUtil;

    LocationCallback(AppUtil appUtil) {
        this.appUtil = appUtil;
    }

    @Override
    public final void onLocationChanged( Location location )
    {
    }

    @Override
    public final void onLocationChanged( AMapLocation aLocation )
    {
      // 只定位一次，收到结果后停止监听
      AppState.getInstance().setLocation( aLocation );
      appUtil.locationManager.removeUpdates( appUtil.locationListener );
      // Clearing the field tells the next startLocation call that no request is pending, so it
      // skips removeUpdates.
      appUtil.locationListener = null;
    }

    @Override
    public final void onProviderDisabled( String provider )
    {
    }

    @Override
    public final void onProviderEnabled( String provider )
    {
    }

    @Override
    public final void onStatusChanged( String provider, int status, Bundle extras )
    {
    }
}
