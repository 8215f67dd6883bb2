// Stand-in for Google Play services' location entry point: the real one needs the Play services app.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
