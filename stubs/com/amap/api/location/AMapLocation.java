// Stand-in for AMap's old location fix: an android.location.Location handed to AMapLocationListener.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }
}
