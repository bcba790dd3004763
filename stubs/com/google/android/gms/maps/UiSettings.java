// Stand-in for the Google Maps API: the map's control settings, kept but not drawn.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean compass, myLocationButton, rotateGestures;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
