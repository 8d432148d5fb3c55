/*
 * Runs after the user's own avatar is loaded for a new location fix. On success it stores the
 * bitmap, then moves the map to the fix and asks for the guide's position. A failed load still
 * moves the map, using whatever userAvatarBitmap already holds.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.util.ErrorInfo;

/**
 * 移动定位图标
 * 移动到定位地点
 */

class LocationBitmapCallback extends ResultCallback<Bitmap> {

    final LocationUpdateListener parent;
    private final AMapLocation location;

    LocationBitmapCallback(LocationUpdateListener parent, AMapLocation location) {
        this.parent = parent;
        this.location = location;
    }

    void moveToLocation() {
        // While showOfflineHint is set, the camera animates to zoom 15 and draws the user's
        // marker. Once the flag is cleared, fixes only move the camera.
        if (parent.activity.showOfflineHint) {

            parent.activity.animateToLocation(
                    new LatLng(location.getLatitude(), location.getLongitude()),
                    15.0F);

            parent.activity.addMarker(null, parent.activity.userAvatarBitmap);
        } else {

            parent.activity.moveToLocation(
                    new LatLng(location.getLatitude(), location.getLongitude()));
        }

        parent.activity.requestGuideLocation();
    }

    @Override
    public void onResult(Bitmap result) {
        parent.activity.userAvatarBitmap = result;
        moveToLocation();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        moveToLocation();
    }
}
