// Stand-in for AMap's old location client: fixes from Android's LocationManager or deliverLocation reach the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private static final List<LocationListener> activeListeners = new ArrayList<LocationListener>();
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> requests = new HashMap<AMapLocationListener, LocationListener>();
    private boolean gpsEnabled = true;

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        requests.put(listener, forward);
        synchronized (activeListeners) {
            activeListeners.add(forward);
        }
        // This stub answers AMap's "lbs" provider with Android's own network provider, while the
        // AMap SDK locates through its own network positioning service.
        String source = LocationProviderProxy.AMapNetwork.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        locationManager.requestLocationUpdates(source, minTime, minDistance, forward, Looper.getMainLooper());
        if (gpsEnabled && !LocationManager.GPS_PROVIDER.equals(source)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, forward,
                    Looper.getMainLooper());
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = requests.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
            synchronized (activeListeners) {
                activeListeners.remove(forward);
            }
        }
    }

    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(requests.keySet())) {
            removeUpdates(listener);
        }
    }

    /** The positioning service's part: a fix at the given place reaches every listener with a request. */
    public static void deliverLocation(double latitude, double longitude) {
        // AMap's LocationManagerProxy has no such method; here every request from every proxy
        // instance gets the location, whatever provider it asked for.
        final Location location = new Location(LocationProviderProxy.AMapNetwork);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        final List<LocationListener> listeners;
        synchronized (activeListeners) {
            listeners = new ArrayList<LocationListener>(activeListeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (LocationListener listener : listeners) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
