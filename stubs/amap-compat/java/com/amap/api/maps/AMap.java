// Stand-in for AMap 3dmap 7.7.0's com.amap.api.maps.AMap (the real one drives the native renderer; see
// MapView): keeps the camera position and the markers added to it, and holds the gesture listener.
package com.amap.api.maps;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** AMap's own start: Beijing at zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private final List<Marker> markers = new ArrayList<>();
    private AMapGestureListener gestureListener;

    AMap() {
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }
}
