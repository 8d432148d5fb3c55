/*
 * Click listener that recentres the map on the user's last stored latitude and longitude through
 * MapActivity.moveToLocation.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;

class MapLocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveToLocation(new LatLng(activity.user.getLatitude(), activity.user.getLongitude()));
    }
}
