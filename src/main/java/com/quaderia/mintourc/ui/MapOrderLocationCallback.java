/*
 * Finishes a guide-location update once the guide portrait load ends. On success it stores the
 * portrait in portraitBitmap. On success or error it draws the user and guide markers from the
 * saved reply. It also ends the first-locate phase by leaving firstLocate false.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;

import com.amap.api.maps2d.model.LatLng;
import com.quaderia.mintourc.base.ResultCallback;
import com.quaderia.mintourc.util.ErrorInfo;

import org.json.JSONObject;

class MapOrderLocationCallback extends ResultCallback<Bitmap> {
    final MapLocationCallback owner;
    private final JSONObject response;

    MapOrderLocationCallback(MapLocationCallback owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    /**
     * Any exception, including missing coordinates, is caught here; its toast appears only during
     * the first locate.
     */
    public void updateLocation() {
        try {
            LatLng latLng = new LatLng(response.getDouble("latitude"), response.getDouble("longitude"));
            owner.activity.aMap.clear();
            owner.activity.addMarker(null, owner.activity.userAvatarBitmap);
            owner.activity.addMarker(latLng, owner.activity.portraitBitmap);
        } catch (Exception e) {
            if (owner.activity.firstLocate) {
                owner.activity.showToast("获取导购位置失败");
                owner.activity.firstLocate = false;
            }
        }
        // Whichever path ran, firstLocate is false after this: true is negated to false, and false
        // is left alone.
        if (owner.activity.firstLocate) {
            owner.activity.firstLocate = !owner.activity.firstLocate;
        }
    }

    @Override
    public void onResult(Bitmap result) {
        owner.activity.portraitBitmap = result;
        updateLocation();
    }

    @Override
    public void onError(ErrorInfo error) {
        updateLocation();
    }
}
