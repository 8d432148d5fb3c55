package com.quaderia.mintourc.ui;

import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.LocationSource;

/**
 * 地图定位源
 * 激活时设置 Marker 点击监听并请求定位数据
 */

class ShareLocationSource implements LocationSource {

    final ShareLocationActivity activity;

    ShareLocationSource(ShareLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * The map calls this when its location layer is enabled. The marker listener is set first,
     * then updates start, then network location data is requested with 10000L and 5.0F.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // 设置一个Marker监听事件
        activity.aMap.setOnMarkerClickListener(activity.markerClickListener);

        activity.startLocationUpdates();

        // 请求定位服务
        activity.locationManager.requestLocationData(
                LocationProviderProxy.AMapNetwork,
                10000L,
                5.0F,
                activity.locationListener
        );
    }

    /**
     * Leaves the requested updates and the marker listener in place.
     */
    @Override
    public void deactivate() {

    }
}
