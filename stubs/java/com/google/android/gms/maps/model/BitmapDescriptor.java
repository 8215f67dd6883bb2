// Stand-in for Google Play services' marker image (the real maps need the Play services app):
// just the drawable resource id.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
