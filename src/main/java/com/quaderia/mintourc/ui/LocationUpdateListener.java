/*
 * Location callback for the share-location screen: each non-null fix is written into the
 * activity's user, and the map is then moved through a LocationBitmapCallback. The avatar bitmap
 * is fetched only while the activity has none cached; otherwise the move happens at once. The four
 * plain Android listener methods are empty, so only the AMapLocation overload does work.
 */
package com.quaderia.mintourc.ui;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.quaderia.mintourc.util.BitmapUtil;

/**
 * 位置共享的定位回调
 * 保存用户位置，加载头像后移动地图
 */
class LocationUpdateListener implements AMapLocationListener {
    final ShareLocationActivity activity;

    LocationUpdateListener(ShareLocationActivity activity) {
        this.activity = activity;
    }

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
        if (amapLocation != null) {
            // Narrowed to float to fit User's coordinate fields.
            activity.user.setLatitude((float) amapLocation.getLatitude());
            activity.user.setLongitude((float) amapLocation.getLongitude());
            LocationBitmapCallback callback = new LocationBitmapCallback(this, amapLocation);
            if (activity.userAvatarBitmap == null) {
                BitmapUtil.loadBitmap(activity.context, activity.user.getAvatar(), "avatar", callback);
            } else {
                callback.moveToLocation();
            }
        }
    }
}
