// Stand-in for Google Play services' map UI settings (the real maps need the Play services app);
// there are no map controls to set.
package com.google.android.gms.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
