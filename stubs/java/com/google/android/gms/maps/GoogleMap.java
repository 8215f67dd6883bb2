// Stand-in for Google Play services' map: the real one needs the Play services app and Google's
// map servers. This one draws nothing and records map type, markers, camera target and traffic;
// as the real one, it turns the my-location layer on only with a location permission.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final Context context;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget;
    private boolean trafficEnabled;

    GoogleMap(Context context) {
        this.context = context;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public int getMapType() {
        return this.mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        this.markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return this.markers;
    }

    public void clear() {
        this.markers.clear();
    }

    /**
     * Unlike the real GoogleMap, which moves the camera over time, this stub sets the target at
     * once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        this.cameraTarget = update.target;
    }

    public LatLng getCameraTarget() {
        return this.cameraTarget;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return this.trafficEnabled;
    }

    /**
     * Like the real map, this stub throws without a location permission, but it draws no
     * my-location layer and records nothing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public UiSettings getUiSettings() {
        return this.uiSettings;
    }
}
