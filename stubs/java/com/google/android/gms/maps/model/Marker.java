// Stand-in for Google Play services' map marker (the real maps need the Play services app);
// it only holds its position, rotation and title.
package com.google.android.gms.maps.model;

public class Marker {
    private LatLng position;
    private float rotation;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getTitle() {
        return this.title;
    }
}
