package com.quaderia.mintourc.ui;

import com.amap.api.maps2d.LocationSource;

class MapLocationSource implements LocationSource {
    final MapActivity activity;

    MapLocationSource(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        activity.initLocation();
        // Provider "lbs", at most every 10000 ms or 10 m; the listener passed by the map is not
        // used.
        activity.locationManager.requestLocationData(
                "lbs", 10000, 10, activity.locationListener);
    }

    @Override
    public void deactivate() {
    }
}
