/*
 * Receives location fixes, stores them on the user as floats and moves the map to them. The first
 * call posts MapActivity.timerTask. While userAvatarBitmap is null, each fix starts an avatar
 * load, and MapLocationAvatarCallback finishes the map update.
 */
package com.quaderia.mintourc.ui;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.util.BitmapUtil;

class MapLocationListener implements AMapLocationListener {
    final MapActivity activity;

    MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    /**
     * The four android.location.LocationListener methods are empty; only the AMapLocation overload
     * below does any work.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // timerStarted is a static flag, so it guards posting the timer across all MapActivity
        // instances, not just this one.
        if (!MapActivity.timerStarted) {
            MapActivity.timerStarted = true;
            MapActivity.timerHandler.post(MapActivity.timerTask);
        }
        if (amapLocation != null) {
            // Doubles are narrowed to float; e.g. a value near 120 degrees is kept in steps of
            // about 7.6e-6 degrees.
            activity.user.setLatitude((float) amapLocation.getLatitude());
            activity.user.setLongitude((float) amapLocation.getLongitude());
            // A null bitmap means the avatar is not loaded yet, so every fix until it loads starts
            // another load.
            if (activity.userAvatarBitmap == null) {
                BitmapUtil.loadBitmap(activity.context, activity.user.getAvatar(), "avatar",
                        new MapLocationAvatarCallback(this));
            } else {
                activity.moveToLocation(new LatLng(activity.user.getLatitude(), activity.user.getLongitude()));
                activity.refreshTrack();
            }
        }
    }
}
