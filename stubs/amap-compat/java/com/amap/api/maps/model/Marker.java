// Stand-in for AMap 3dmap 7.7.0's com.amap.api.maps.model.Marker (the real one is drawn by the native renderer;
// see com.amap.api.maps.MapView): a marker's position, visibility and alpha, starting from its MarkerOptions.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private boolean visible;
    private float alpha;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        visible = options.isVisible();
        alpha = options.getAlpha();
    }

    public final LatLng getPosition() {
        return position;
    }

    public final void setPosition(LatLng position) {
        this.position = position;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
