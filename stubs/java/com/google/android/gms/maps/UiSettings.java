// Stand-in for Google Play services' map UI settings (the real maps need the Play services app);
// it only records the flags.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean myLocationButtonEnabled;
    public boolean mapToolbarEnabled;
    public boolean zoomControlsEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
