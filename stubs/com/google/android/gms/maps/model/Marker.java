// Stand-in for the Google Maps API: a marker on a GoogleMap, drawn as a square of its icon's hue.
package com.google.android.gms.maps.model;

import android.graphics.Color;
import android.view.View;

public final class Marker {
    private final String id;
    private final LatLng position;
    private final View view;
    private BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker, with the view that shows it. */
    public Marker(String id, LatLng position, View view) {
        this.id = id;
        this.position = position;
        this.view = view;
        setIcon(BitmapDescriptorFactory.defaultMarker(0));
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.setBackgroundColor(Color.HSVToColor(new float[] {icon.getHue(), 1f, 1f}));
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
