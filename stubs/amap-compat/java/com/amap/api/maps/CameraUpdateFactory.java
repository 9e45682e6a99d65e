// Stand-in for AMap 3dmap 7.7.0's com.amap.api.maps.CameraUpdateFactory (see CameraUpdate): the camera moves
// the app makes, with AMap's zoom range 3..20.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    private static float clamp(float zoom) {
        return Math.max(3f, Math.min(20f, zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(from -> new CameraPosition(target, clamp(zoom), from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(from -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(from -> new CameraPosition(from.target, clamp(zoom), from.tilt, from.bearing));
    }
}
