// Stand-in for AMap location 5.1.0's com.amap.api.location.AMapLocationClient: the real client locates through
// AMap's own service and servers (cell, Wi-Fi and GPS fused on a device). This one asks Android's
// LocationManager, which Robolectric can set: a one-time request is answered with the newest last-known fix
// if there is one, otherwise (and for continuous requests) with the fixes the providers report. Without the
// location permission, or with no provider, no fix is delivered.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnownLocation;
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        if (started) return;
        started = true;
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) newest = known;
            }
            if (newest != null && option.isOnceLocation()) {
                final Location fix = newest;
                handler.post(() -> deliver(fix));
                return;
            }
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0L, 0f, providerListener, Looper.getMainLooper());
            }
        } catch (SecurityException noPermission) {
            started = false;
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(providerListener);
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(Location location) {
        if (!started) return;
        lastKnownLocation = new AMapLocation(location);
        if (option.isOnceLocation()) stopLocation();
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(lastKnownLocation);
        }
    }
}
