// Stand-in for Google Play services' marker image factory (the real maps need the Play services app).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
