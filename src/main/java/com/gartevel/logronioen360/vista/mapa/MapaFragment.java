/*
 * Shows a Google map inside a fragment. init creates and resumes the MapView, then getMapAsync
 * hands the GoogleMap to a callback, which stores it in googleMap and turns on the location layer
 * if permission is held. The same callback fills markerPoints with fixed places, draws them as
 * azure markers, applies UI settings, animates the camera and sets a raw-resource style and a
 * custom info window. That info window reverse-geocodes the tapped marker and picks a drawable
 * from its marker number. A toggle switches the map type, lifecycle callbacks are forwarded to the
 * MapView, and a later permission grant enables the location layer.
 */
package com.gartevel.logronioen360.vista.mapa;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gartevel.logronioen360.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapaFragment extends Fragment{

    /**
     * Needs every fragment lifecycle call forwarded to it, as done in init and the overridden
     * callbacks below.
     */
    private MapView mMapView;
    /**
     * Stays null until onMapReady runs, so the toggle listener checks for null before using it.
     */
    private GoogleMap googleMap;

    private TextView txtCiudad, txtPais,txtLat,txtLng;
    private ImageView map_imagen;

    /**
     * Filled by addLugares and read by addMarks, both inside onMapReady.
     */
    private ArrayList<LatLng> markerPoints;

    private ToggleButton toggleButton;

    public static MapaFragment newInstance() {
                 
        return new MapaFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_mapa, container, false);

        // Must run before getMapAsync, because it assigns mMapView and passes the saved state to
        // its onCreate.
        init(rootView,savedInstanceState);

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap mMap) {

                // Stored first so that onRequestPermissionsResult, which can only fire after the
                // request made just below, finds the map set.
                googleMap = mMap;

                // When permission is missing, checkLocationPermission requests it and returns
                // false, so the location layer is then enabled in onRequestPermissionsResult
                // instead.
                if (checkLocationPermission() == true) {

                    if (ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        googleMap.setMyLocationEnabled(true);
                    }
                }

                // Must come before addMarks, which only draws what is already in markerPoints.
                addLugares();
                configMaps();
                addMarks();
                posicionaLogCam();

                //json esotilo de mapa
                googleMap.setMapStyle(MapStyleOptions
                        .loadRawResourceStyle(getContext(),R.raw.style_json));

                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(final Marker marker) {



                        // Returning null keeps the default window frame, and getInfoContents
                        // supplies only its inner view.
                        return null;
                    }

                    @Override
                    public View getInfoContents(final Marker marker) {

                        // A new view is inflated for each marker whose window opens.
                        View v = getLayoutInflater().inflate(R.layout.mapa_info, null);

                        final String MARKERID = marker.getId();
                        // Splits the id where digits meet non-digits, parses the second piece and
                        // adds one: an id such as m4 splits into m and 4, giving 5. An id with no
                        // such boundary or a non-numeric second piece throws here.
                        int markerNumber = Integer.parseInt(MARKERID.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)")[1]) + 1;


                        // The fields are reassigned on every call, so they always refer to the
                        // most recently inflated window.
                        txtCiudad    = v.findViewById(R.id.map_ciudad);
                        txtLat       = v.findViewById(R.id.map_lat);
                        txtLng       = v.findViewById(R.id.map_lng);
                        txtPais      = v.findViewById(R.id.map_pais);
                        map_imagen   = v.findViewById(R.id.map_imagen);

                        //latlong del marcador
                        LatLng latLng = marker.getPosition();

                        // Looks up a drawable named r plus the marker number, for example r5, and
                        // gets 0 when no such drawable exists.
                        int iden = getResources().getIdentifier("r" + markerNumber, "drawable", getContext().getPackageName());

                        map_imagen.setBackgroundResource(iden);
                        // The geocoder call runs synchronously, so the view is returned only after
                        // the lookup ends or fails.
                        setCiudadPais(latLng.latitude,latLng.longitude,txtCiudad,txtPais);

                        txtLat.setText("Latitud: " + latLng.latitude);
                        txtLng.setText("Longitud: "  + latLng.longitude);

                        return v;
                    }
                });


            }
        });


        // Unchecked shows the hybrid map and checked shows the normal map. Before onMapReady has
        // set googleMap the tap changes nothing.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean
                    isChecked) {
                if (googleMap == null) return;

                if (!isChecked) {

                   googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                } else {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                }

            }
        });




      return rootView;
    }


    /**
     * Reverse-geocodes up to two addresses. The city comes from the first address and the country
     * from the second; with fewer than two, both views keep their layout text.
     */
    private void setCiudadPais(double latitud,double longitud,TextView ciudad, TextView pais) {

        Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());
        List<Address> direcciones = null;

        String strCiudad="";
        String strPais = "";

        try {
             // Asks for at most two results, and the list can hold fewer.
             direcciones = gcd.getFromLocation(latitud,longitud,2);
             // On an empty list get(0) throws IndexOutOfBoundsException, which the catch below
             // handles.
             strCiudad = direcciones.get(0).getLocality();
             strPais = direcciones.get(1).getCountryName();

             // Either value can be null even when an address exists, and in that case neither view
             // changes.
             if (strCiudad != null && strPais != null) {

                 ciudad.setText(strCiudad);
                 pais.setText(strPais);


             }

        }catch (IOException | IndexOutOfBoundsException ex) {
            // On an IOException or a missing address the views also keep their layout text.
            System.out.println(ex.getMessage());
        }


    }

    /**
     * Prepares the MapView and the toggle from the inflated layout before the map is requested.
     */
    private void init(View rootView, Bundle savedInstanceState) {

        mMapView = rootView.findViewById(R.id.mapView);
        // The saved state passes straight to the MapView so that it can restore its own state.
        mMapView.onCreate(savedInstanceState);

        // Resumes the view right away so that the map renders in this first pass.
        mMapView.onResume();

        // Created here, before any onMapReady, so addLugares always has a list to append to.
        markerPoints = new ArrayList<LatLng>();

        toggleButton = rootView.findViewById(R.id.toggle_maps);

        try {
            // Any failure is printed, and the view is still set up.
            MapsInitializer.initialize(getActivity().getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns on the compass, the my-location button and rotate gestures. The button only appears
     * while the location layer is enabled.
     */
    private void configMaps() {

        // Configuracion mapa

        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);

    }

    /**
     * Animates the camera, instead of jumping, to one fixed point at zoom 12, whatever markers
     * were added.
     */
    private void posicionaLogCam() {

        CameraPosition center = new CameraPosition.Builder().
                target(new LatLng(42.466670,-2.450000))
                .zoom(12).build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(center));

    }

    /**
     * Adds one marker per stored point, in list order, each recoloured to the azure hue after
     * creation.
     */
    private void addMarks() {

        for (int i = 0; i < markerPoints.size(); i++) {

            googleMap.addMarker(new MarkerOptions().
                    position(markerPoints.get(i))).
                    setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));

        }

    }

    /**
     * Appends 22 fixed coordinates to markerPoints, with no check for ones already present.
     */
    private void addLugares() {

        //marcadores de puntos mapa

        markerPoints.add(new LatLng(42.475626334361830, -2.4267473816871643));
        markerPoints.add(new LatLng(42.464663819784170, -2.4456019699573517));
        markerPoints.add(new LatLng(42.466586175930890, -2.445957362651825));
        markerPoints.add(new LatLng(42.461126054514380, -2.4314747750759125));
        markerPoints.add(new LatLng(42.462132767412610, -2.434827536344528));
        markerPoints.add(new LatLng(42.457719620989070, -2.440374344587326));
        markerPoints.add(new LatLng(42.470886079847240, -2.4469678848981857));
        markerPoints.add(new LatLng(42.473778398247260, -2.434450685977936));
        markerPoints.add(new LatLng(42.472406050050100, -2.4346236884593964));
        markerPoints.add(new LatLng(42.472841119861656, -2.4354471266269684));
        markerPoints.add(new LatLng(42.470868592630590, -2.443664073944092));
        markerPoints.add(new LatLng(42.470900769105450, -2.4452512711286545));
        markerPoints.add(new LatLng(42.476723039758866, -2.4607819318771362));
        markerPoints.add(new LatLng(42.470690922232450, -2.450747787952423));
        markerPoints.add(new LatLng(42.470514650315420, -2.443881332874298));
        markerPoints.add(new LatLng(42.466039135903976, -2.4594569206237793));
        markerPoints.add(new LatLng(42.466013252817504, -2.4399733543395996));
        markerPoints.add(new LatLng(42.455088235867690, -2.418179064989090));
        markerPoints.add(new LatLng(42.447654766808210, -2.5037790834903717));
        markerPoints.add(new LatLng(42.447667631519764, -2.502150982618332));
        markerPoints.add(new LatLng(42.455234465700930, -2.4604667723178864));
        markerPoints.add(new LatLng(42.471638725021450, -2.438231259584427));

    }

    /**
     * This override and the three after it forward the lifecycle event to the MapView after the
     * superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Returns true only when fine location is already granted. Otherwise it requests the
     * permission with code 1 in both branches and returns false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission()
    {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1 );


            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1 );
            }
            return false;

        } else {
            return true;
        }
    }


    /**
     * Handles only request code 1, and enables the location layer when the first result is a grant
     * and a fresh check confirms it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        googleMap.setMyLocationEnabled(true);
                    }

                }
                return;
            }

        }
    }


}
