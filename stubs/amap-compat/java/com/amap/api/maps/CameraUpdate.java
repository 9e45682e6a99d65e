// Stand-in for AMap 3dmap 7.7.0's com.amap.api.maps.CameraUpdate (the real one wraps a message for the native
// renderer; see MapView): a change to a camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition from);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(CameraPosition from) {
        return change.apply(from);
    }
}
