// Stand-in for Google Play services' fused location client (the real one needs the Play services
// app): the last location is LocationManager's last known GPS fix, else network fix, else null.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Activity activity) {
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location location = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return new Task<Location>(location);
    }
}
