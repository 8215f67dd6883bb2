// Small working replacement for SmartLocation (the library is not served here), over
// android.location.LocationManager: HIGH accuracy asks the GPS provider; oneFix stops after one fix;
// stop() ends every request that was started for the same context.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {
    private static final Map<Context, List<LocationListener>> STARTED = new WeakHashMap<Context, List<LocationListener>>();
    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {
        private final Context context;
        private LocationParams params = new LocationParams.Builder().build();
        private boolean oneFix;

        LocationControl(Context context) {
            this.context = context;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationControl continuous() {
            oneFix = false;
            return this;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        /**
         * This stub asks LocationManager directly for only the GPS or the network provider.
         * SmartLocation by default uses Google Play services location and falls back to
         * LocationManager.
         */
        public void start(final OnLocationUpdatedListener listener) {
            final LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = params.getAccuracy() == LocationAccuracy.HIGH
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            LocationListener locationListener = new LocationListener() {
                public void onLocationChanged(Location location) {
                    if (oneFix) {
                        locationManager.removeUpdates(this);
                    }
                    listener.onLocationUpdated(location);
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }
            };
            if (!STARTED.containsKey(context)) {
                STARTED.put(context, new ArrayList<LocationListener>());
            }
            STARTED.get(context).add(locationListener);
            locationManager.requestLocationUpdates(provider, params.getInterval(), params.getDistance(),
                    locationListener, Looper.getMainLooper());
        }

        public void stop() {
            List<LocationListener> listeners = STARTED.remove(context);
            if (listeners != null) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (LocationListener locationListener : listeners) {
                    locationManager.removeUpdates(locationListener);
                }
            }
        }
    }
}
