/*
 * Follows the device's location and draws a pointer marker on a Google map. onCreate asks for
 * location permission or registers a network-provider listener, requests the map asynchronously,
 * and takes one high-accuracy fix through SmartLocation. Once onMapReady stores the map in the
 * static mGoogleMap, a continuous SmartLocation stream moves the camera and draws a marker on each
 * update. All three location sources write the static latitude and longitude, and the latest write
 * wins. onDestroy stops SmartLocation and unregisters the network listener.
 */
package com.obreria.radar.Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obreria.radar.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

public class WithoutMapActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Public static with longitude, so the last coordinates outlive this activity instance and
     * every instance shares them. Both stay 0.0 until the first fix.
     */
    public static double latitude = 0.0d;
    public static double longitude = 0.0d;
    /**
     * Static and set in onMapReady. The update listener uses it for most map calls, and uses the
     * googleMap parameter for the rest.
     */
    public static GoogleMap mGoogleMap;
    Dialog dialog_new;
    LatLng latlong;
    LocationListener listener = new GpsLocationListener();
    TextView mAdsText;
    Marker positionmarker;
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_activitywithoutlocation);
        initViews();
        setUpLocation();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // One fix at high accuracy, 0 m distance and a 1000 ms interval; OneFixLocationListener
        // receives the result.
        SmartLocation.with(this).location().oneFix().config(new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH).setDistance(0.0f).setInterval(1000).build()).start(new OneFixLocationListener());
    }

    private void initViews() {
        this.mAdsText = findViewById(R.id.adstext);
    }

    @SuppressLint({"RestrictedApi"})
    public void onMapReady(final GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // An interval of 0 and a distance of 0 ask for updates as often as the provider gives
        // them. The stream runs until onDestroy stops it.
        SmartLocation.with(this).location().continuous().config(new LocationParams.Builder().setAccuracy(LocationAccuracy.HIGH).setDistance(0.0f).setInterval(0).build()).start(new OnLocationUpdatedListener() {
            public void onLocationUpdated(Location location) {
                WithoutMapActivity.this.latlong = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOptions markeroption = new MarkerOptions();
                // Each update animates to zoom 15 on the new position.
                WithoutMapActivity.mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(WithoutMapActivity.this.latlong, 15.0f));
                WithoutMapActivity.mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                markeroption.position(WithoutMapActivity.this.latlong).icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer));
                WithoutMapActivity.mGoogleMap.addMarker(markeroption);
                WithoutMapActivity.latitude = location.getLatitude();
                WithoutMapActivity.longitude = location.getLongitude();
                // While positionmarker is null, each update also clears the map and redraws one
                // marker, which removes the marker added just above.
                if (WithoutMapActivity.this.positionmarker == null) {
                    if (googleMap != null) {
                        // Jumps straight to zoom 15. The animateCamera after this block then pans
                        // to the same point at that zoom.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15.0f));
                        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                        googleMap.getUiSettings().setZoomControlsEnabled(true);
                        googleMap.clear();
                        googleMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.mappointer)).title(""));
                    }
                    WithoutMapActivity.mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }
        });
    }

    private void setUpLocation() {
        // Asks only when both fine and coarse are denied; if either is granted, the method goes on
        // to the LocationManager. It sends two requests for the same permissions, with codes 22
        // and 1, and returns without registering the network listener.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 22);
            requesPermissions();
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The listener is registered only when the network provider is enabled; otherwise no
        // LocationManager updates are requested.
        if (lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Network-provider updates at most every 2000 ms and only after moving 100 m; onDestroy
            // unregisters this listener.
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 100.0f, this.listener);
            return;
        }
    }

    private void requesPermissions() {
        ActivityCompat.requestPermissions(this, this.locationPermissions, 1);
    }

    @Override
    protected void onDestroy() {
        SmartLocation.with(this).location().stop();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this.listener);
        super.onDestroy();
    }

    /**
     * Moves and rotates the marker by linear interpolation over 500 ms, one frame about every 16
     * ms. Example: at 250 ms t is 0.5, so the marker sits midway between its start and the target,
     * and its rotation is the mean of the start rotation and the location's bearing.
     */
    public void animateMarker(final Marker marker, final Location location) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        final double startRotation = marker.getRotation();
        final LinearInterpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            public void run() {
                // Capped at 1, so the last frame, e.g. at 520 ms, ends on the target.
                float t = Math.min(1.0f, interpolator.getInterpolation((SystemClock.uptimeMillis() - start) / 500.0f));
                double lng = (t * location.getLongitude()) + ((1.0d - t) * startLatLng.longitude);
                double lat = (t * location.getLatitude()) + ((1.0d - t) * startLatLng.latitude);
                float rotation = (float) (((double) t * location.getBearing()) + ((1.0d - t) * startRotation));
                marker.setPosition(new LatLng(lat, lng));
                marker.setRotation(rotation);
                // Posting stops once t reaches 1, which ends the animation.
                if (t < 1.0d) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Only the view with id adsimage is handled, and it shows dialog_new.
     */
    public void onClick(View view) {
        if (view.getId() != R.id.adsimage) {
            return;
        }
        dialog_new.show();
    }

    /**
     * Records the one-time fix in the statics and latlong without touching the map.
     */
    class OneFixLocationListener implements OnLocationUpdatedListener {
        public void onLocationUpdated(Location location) {
            WithoutMapActivity.latitude = location.getLatitude();
            WithoutMapActivity.longitude = location.getLongitude();
            WithoutMapActivity.this.latlong = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Receives network-provider updates registered in setUpLocation and stores only the
     * coordinates.
     */
    class GpsLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            try {
                WithoutMapActivity.longitude = location.getLongitude();
                WithoutMapActivity.latitude = location.getLatitude();
            } catch (IndexOutOfBoundsException e) {
                try {
                    e.getStackTrace();
                } catch (NullPointerException pe) {
                    pe.getMessage();
                }
            }
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }
    }
}
