/*
 * Opens the map tab of BaseActivity under Robolectric and checks the map fragment through this
 * project's GoogleMap, which draws each marker as a tappable view inside the MapView. One test,
 * with location permission granted, covers the markers, the starting camera, the style, the
 * map-type toggle and the info window filled from Geocoder results. The other starts without
 * permission and checks the request and the later grant. Geocoder is shadowed, so each tap reads
 * addresses from a static list that the test sets.
 */
package com.gartevel.logronioen360.vista.mapa;

import android.app.Activity;
import android.location.*;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.vista.BaseActivity;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapaFragmentTest.ShadowGeo.class)
public class MapaFragmentTest {
    private Activity a;
    private GoogleMap map;

    /** The app makes a new Geocoder per tap: its results are set here. */
    @Implements(Geocoder.class)
    public static class ShadowGeo {
        /**
         * Static so that it reaches the new Geocoder made on each tap; until it is set,
         * getFromLocation returns null.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Ignores the coordinates and the max count and returns the list exactly as set.
            return found;
        }
    }

    private void openMapTab(boolean tapToggleFirst) {
        a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        a.findViewById(R.id.navMapa).performClick();
        // Running pending transactions first creates the fragment's toggle_maps view, so it can be
        // tapped before the map is ready.
        if (tapToggleFirst) {
            ((FragmentActivity) a).getSupportFragmentManager().executePendingTransactions();
            a.findViewById(R.id.toggle_maps).performClick(); // the map is not ready yet
        }
        // The first idle lets queued work such as map callbacks run; the test then asks for the
        // map itself and idles again so its callback has set map.
        shadowOf(a.getMainLooper()).idle();
        ((MapView) a.findViewById(R.id.mapView)).getMapAsync(m -> map = m);
        shadowOf(a.getMainLooper()).idle();
    }

    @Test
    public void grantedMapShowsPlacesTogglesTypeAndMarkerInfo() {
        grant();
        openMapTab(false);
        // Expects 22 places, each with an azure marker; the camera starts at 42.46667, -2.45 with
        // zoom 12.
        assertEquals(22, map.getMarkers().size());
        for (Marker m : map.getMarkers()) assertEquals(BitmapDescriptorFactory.HUE_AZURE, m.getIcon().getHue(), 0);
        CameraPosition cam = map.getCameraPosition();
        assertEquals(42.46667, cam.target.latitude, 1e-9);
        assertEquals(-2.45, cam.target.longitude, 1e-9);
        assertEquals(12, cam.zoom, 0);
        // GoogleMap keeps the style in a private field named style with no getter, so it is read
        // by reflection.
        assertNotNull(ReflectionHelpers.getField(map, "style"));
        assertTrue(map.isMyLocationEnabled());

        View toggle = a.findViewById(R.id.toggle_maps);
        // Each tap swaps the map type: normal after the first tap, hybrid after the second.
        toggle.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        toggle.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());

        Address city = new Address(Locale.ROOT), country = new Address(Locale.ROOT);
        city.setLocality("Logroño");
        country.setCountryName("España");
        ShadowGeo.found = Arrays.asList(city, country);
        ArrayList<View> views = new ArrayList<>();
        // A marker is found by the content description GoogleMap gives its square; tapping the
        // square asks the fragment's adapter for the info window.
        a.findViewById(R.id.mapView).findViewsWithText(views, "m4", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        views.get(0).performClick();
        assertEquals(R.drawable.r5, shadowOf(a.findViewById(R.id.map_imagen).getBackground()).getCreatedFromResId());
        assertEquals("Logroño", text(R.id.map_ciudad));
        assertEquals("España", text(R.id.map_pais));
        // m4 is the fifth place
        assertEquals("Latitud: 42.46213276741261", text(R.id.map_lat));
        assertEquals("Longitud: -2.434827536344528", text(R.id.map_lng));
        ShadowGeo.found = Collections.singletonList(city); // one address: no country to take
        views.get(0).performClick();
        assertEquals(a.getString(R.string.pais), text(R.id.map_pais));
    }

    @Test
    public void withoutPermissionAsksCodeOneAndEnablesLocationWhenGranted() {
        // Without permission the toggle is tapped before the map is ready, and the map opens
        // without my-location.
        openMapTab(true);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // the fragment asks with code 1; the activity adds the fragment's index above the low 16 bits
        assertEquals(1, req.requestCode & 0xffff);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, req.requestedPermissions);
        assertFalse(map.isMyLocationEnabled());

        // After granting, passing the result to the activity must switch my-location on.
        grant();
        // Android hands the answer to the activity that asked.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0});
        assertTrue(map.isMyLocationEnabled());
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
