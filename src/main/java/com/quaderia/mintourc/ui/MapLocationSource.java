package com.quaderia.mintourc.ui;

import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.LocationSource;

class MapLocationSource implements LocationSource {
    final MapActivity activity;

    MapLocationSource(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        activity.initLocation();
        // Network provider, at most every 10000 ms or 10 m; the listener passed by the map is not
        // used.
        activity.locationManager.requestLocationData(
                LocationProviderProxy.AMapNetwork, 10000, 10, activity.locationListener);
    }

    @Override
    public void deactivate() {
    }
}
