// Stand-in for Google Play services' camera move (the real maps need the Play services app):
// a target and a zoom, NaN meaning "keep the current zoom".
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
