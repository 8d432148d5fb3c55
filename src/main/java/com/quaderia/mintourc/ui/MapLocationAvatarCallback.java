/*
 * Finishes a location update once the user's avatar load ends. On success it stores the bitmap in
 * userAvatarBitmap. On success or error it moves the map and refreshes the track. owner gives
 * access to the MapActivity of the MapLocationListener that started the load.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.util.ErrorInfo;

class MapLocationAvatarCallback extends ResultCallback<Bitmap> {
    final MapLocationListener owner;

    MapLocationAvatarCallback(MapLocationListener owner) {
        this.owner = owner;
    }

    /**
     * While firstLocate is true, the map animates to zoom level 15 and adds the user marker;
     * otherwise it only moves the camera. refreshTrack runs in both cases, and firstLocate is left
     * unchanged here.
     */
    public void updateLocation() {
        if (owner.activity.firstLocate) {
            owner.activity.animateToZoom(new LatLng(owner.activity.user.getLatitude(), owner.activity.user.getLongitude()), 15);
            owner.activity.addMarker(null, owner.activity.userAvatarBitmap);
        } else {
            owner.activity.moveToLocation(new LatLng(owner.activity.user.getLatitude(), owner.activity.user.getLongitude()));
        }
        owner.activity.refreshTrack();
    }

    @Override
    public void onResult(Bitmap bmp) {
        owner.activity.userAvatarBitmap = bmp;
        updateLocation();
    }

    @Override
    public void onError(ErrorInfo error) {
        // A failed avatar load still updates the map, with userAvatarBitmap unchanged.
        updateLocation();
    }
}
