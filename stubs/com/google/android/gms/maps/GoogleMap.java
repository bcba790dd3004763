// Stand-in for the Google Maps API: keeps the map's state and shows each marker as a small
// tappable square in its MapView; a tap shows the InfoWindowAdapter's view in the MapView.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<View> markerViews = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).build();
    private int mapType;
    private boolean myLocationEnabled;
    private MapStyleOptions style;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;

    GoogleMap(MapView view) {
        this.view = view;
        setMapType(MAP_TYPE_NORMAL);
    }

    public Marker addMarker(MarkerOptions options) {
        View square = new View(view.getContext());
        final Marker marker = new Marker("m" + markers.size(), options.getPosition(), square);
        square.setContentDescription(marker.getId());
        square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        int size = (int) (14 * view.getResources().getDisplayMetrics().density);
        view.addView(square, new FrameLayout.LayoutParams(size, size));
        markers.add(marker);
        markerViews.add(square);
        placeMarkers();
        return marker;
    }

    /** getInfoWindow's view as it is, else getInfoContents' view in a plain white frame. */
    private void showInfoWindow(Marker marker) {
        if (infoWindow != null) view.removeView(infoWindow);
        infoWindow = null;
        if (infoWindowAdapter == null) return;
        View shown = infoWindowAdapter.getInfoWindow(marker);
        if (shown == null) {
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents == null) return;
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(16, 16, 16, 16);
            frame.addView(contents);
            shown = frame;
        }
        infoWindow = shown;
        view.addView(shown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Puts each marker square where a Web Mercator map centred on the camera would have it. */
    void placeMarkers() {
        double scale = 256 * Math.pow(2, camera.zoom) * view.getResources().getDisplayMetrics().density;
        for (int i = 0; i < markers.size(); i++) {
            View square = markerViews.get(i);
            LatLng p = markers.get(i).getPosition();
            double dx = (p.longitude - camera.target.longitude) / 360 * scale;
            double dy = (mercatorY(camera.target.latitude) - mercatorY(p.latitude)) * scale;
            square.setTranslationX((float) (view.getWidth() / 2.0 + dx - square.getLayoutParams().width / 2.0));
            square.setTranslationY((float) (view.getHeight() / 2.0 + dy - square.getLayoutParams().height / 2.0));
        }
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) / (2 * Math.PI);
    }

    /**
     * The Maps SDK's GoogleMap has no getMarkers; this one lets tests read the markers that were
     * added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void setMapType(int type) {
        mapType = type;
        view.setBackgroundColor(type == MAP_TYPE_HYBRID ? Color.rgb(58, 74, 58) : Color.rgb(232, 228, 216));
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The camera jumps to the new position at once; the Maps SDK moves it over an animation.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        placeMarkers();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * No permission check here; the Maps SDK throws SecurityException when location permission is
     * missing.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Any non-null style counts as success; the Maps SDK returns false when the style cannot be
     * parsed.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return style != null;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
