// Stand-in for AMap's old location listener: Android's LocationListener plus the AMapLocation callback.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
