/*
 * Shows a Google map with the traffic layer on, four buttons that switch the map type, and a
 * marker at the device's last known location. onCreate requests the map asynchronously, reads the
 * last location from the fused provider or first asks for location permission, then starts
 * Locationlocate. Locationlocate polls once a second through the handler until onMapReady has
 * stored the map and LastLocationListener has written coordinates, then places the marker and
 * zooms. The latitude and longitude fields are the state shared between these callbacks, and
 * onRequestPermissionsResult repeats the location read once permission is granted.
 */
package com.obreria.radar.Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.obreria.radar.MyApplication;
import com.obreria.radar.R;

/**
 * Acts as its own click listener for the map-type buttons and as the map-ready callback.
 */
public class TrafficViewDetailsActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, LocationListener {
    Dialog dialog_new;
    boolean hasPermission;
    private FusedLocationProviderClient mFusedLocationClient;

    GoogleMap mMap;
    private SupportMapFragment map;
    /**
     * Together with longitude, 0.0 means no fix yet: Locationlocate treats a coordinate of exactly
     * 0.0 the same as a missing location and keeps retrying.
     */
    double latitude = 0.0d;
    LatLng currentLatLng;
    /**
     * Used only by requestPermissions, with request code 101.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    double longitude = 0.0d;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * retries run on the UI thread and may touch the map.
     */
    Handler handler = new Handler();
    /**
     * One shared instance, so onDestroy can remove exactly the Runnable that Locationlocate posts.
     */
    RetryLocateTask retryLocateTask = new RetryLocateTask();

    class RetryLocateTask implements Runnable {
        public void run() {
            TrafficViewDetailsActivity.this.Locationlocate();
        }
    }

    class NavigationClickListener implements View.OnClickListener {
        public void onClick(View v) {
            TrafficViewDetailsActivity.this.onBackPressed();
        }
    }

        /**
         * A null location, meaning the provider has no cached fix, leaves both coordinates at 0.0,
         * so the polling loop keeps waiting.
         */
        class LastLocationListener implements OnSuccessListener<Location> {
        public void onSuccess(Location location) {
            if (location != null) {
                TrafficViewDetailsActivity.this.latitude = location.getLatitude();
                TrafficViewDetailsActivity.this.longitude = location.getLongitude();
            }
        }
    }

    @SuppressLint({"ResourceType"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_raddar_main);
        findViewById(R.id.normal_map).setOnClickListener(this);
        findViewById(R.id.hybrid_map).setOnClickListener(this);
        findViewById(R.id.terrain_map).setOnClickListener(this);
        findViewById(R.id.satlite_map).setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        // True only when both fine and coarse location are granted; either one alone counts as no
        // permission.
        this.hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        this.map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap is null.
        this.map.getMapAsync(this);
        this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (this.hasPermission) {
            // The result arrives asynchronously, usually after Locationlocate below has already
            // scheduled its first retry.
            this.mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new LastLocationListener());
        } else {
            // Request code 1; onRequestPermissionsResult ignores the code and re-reads the grant
            // state.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        // Usually runs before the map and a fix exist, so its first pass schedules a retry.
        Locationlocate();
        if (MyApplication.isNetworkAvailable()) {
            // Shows the shared interstitial only when it is already loaded; otherwise it starts
            // loading it for a later opening. Nothing happens offline.
            if (SplashActivity.interstitialAd != null && SplashActivity.interstitialAd.isAdLoaded()) {
                SplashActivity.interstitialAd.show();
            } else if (SplashActivity.interstitialAd != null) {
                SplashActivity.interstitialAd.loadAd();
            }
        }
    }

    /**
     * A tap before onMapReady makes mMap null, so setMapType throws a NullPointerException. The
     * catch blocks absorb it and the tap has no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adsimage:
                this.dialog_new.show();
                return;
            case R.id.hybrid_map:
                try {
                    this.mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.normal_map:
                try {
                    this.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.satlite_map:
                try {
                    this.mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.terrain_map:
                try {
                    this.mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Status 0 is ConnectionResult.SUCCESS. Any other status shows the library's error dialog with
     * request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == 0) {
            return true;
        }
        GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
        return false;
    }

    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        if (this.mMap != null) {
            // With both permissions, the my-location dot and button are enabled. Without them,
            // permission is requested with code 101.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.mMap.setMyLocationEnabled(true);
                this.mMap.getUiSettings().setMyLocationButtonEnabled(true);
                this.mMap.getUiSettings().setMapToolbarEnabled(false);
            } else {
                requestPermissions();
            }
            // These settings apply whether or not permission was granted.
            this.mMap.getUiSettings().setZoomControlsEnabled(true);
            this.mMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.mMap.getUiSettings().setMapToolbarEnabled(false);
            this.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            this.mMap.setTrafficEnabled(true);
            // Without a location permission this call throws SecurityException.
            if (this.hasPermission)
                this.mMap.setMyLocationEnabled(true);
            return;
        }
        // Reached only if the callback delivers a null map.
        Toast.makeText(this, "Map Not Ready", Toast.LENGTH_SHORT).show();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, this.locationPermissions, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles request codes 1 and 101 alike by checking current permissions instead of
        // grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the last location that onCreate could not read without the permission.
        this.hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (this.hasPermission) {
            this.mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new LastLocationListener());
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Works only because retryLocateTask is the one instance ever posted. A new Runnable here
        // would match nothing.
        this.handler.removeCallbacks(this.retryLocateTask);
        super.onDestroy();
    }

    /**
     * Returns 1 when an active network exists and is both connected and available. It returns 0
     * when there is no active network or it fails either check.
     */
    private int checkConnectivity() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (info == null || !info.isConnected() || !info.isAvailable()) ? 0 : 1;
    }

    /**
     * Updates passed to these LocationListener methods are ignored; coordinates come only from
     * LastLocationListener.
     */
    public void onLocationChanged(Location location) {
    }

    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    public void onProviderEnabled(String s) {
    }

    public void onProviderDisabled(String s) {
    }

    /**
     * When there is no connectivity, a toast shows the current coordinates and no retry is
     * scheduled, so polling stops until this method is called again. Example: with the map ready
     * and a fix of 40.4, -3.7, it clears the map, adds the marker and zooms to level 13.
     */
    public void Locationlocate() {
        if (checkConnectivity() != 1) {
            Toast.makeText(this, "Lat/Lng= " + this.latitude + "," + this.longitude + " Check your Internet connection", Toast.LENGTH_LONG).show();
            return;
        }
        // onDestroy removes a pending retry, so the loop ends with the activity.
        if (this.mMap == null || this.latitude == 0.0d || this.longitude == 0.0d) {
            // Retry until both the map and a location fix are available
            this.handler.postDelayed(this.retryLocateTask, 1000);
        } else {
            this.currentLatLng = new LatLng(this.latitude, this.longitude);
            // Clearing first keeps a single Current Location marker if this branch runs again.
            this.mMap.clear();
            this.mMap.addMarker(new MarkerOptions().position(this.currentLatLng).title("Current Location"));
            this.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this.currentLatLng, 13.0f));
        }
    }
}
