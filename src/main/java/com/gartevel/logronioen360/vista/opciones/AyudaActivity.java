/*
 * Shows the help screen and loads two banner ads. It first initializes Mobile Ads with the app id
 * from a string resource, then sends one shared AdRequest to both ad views. A private helper
 * reports whether the device has a gyroscope.
 */
package com.gartevel.logronioen360.vista.opciones;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.gartevel.logronioen360.R;

public class AyudaActivity extends AppCompatActivity{


    private AdView adViewUno, adViewCinco;
    private PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);

        // Must run before the loadAd calls, because it assigns both ad views.
        init();

        MobileAds.initialize(getBaseContext(),getResources().getString(R.string.id_pub_app_id));

        //Publicidad
        AdRequest adRequestUno = new AdRequest.Builder().build();
        adViewUno.loadAd(adRequestUno);
        // The same built request object is passed to the second view.
        adViewCinco.loadAd(adRequestUno);


    }

    private void init() {

        packageManager = getPackageManager();

        adViewUno = findViewById(R.id.adUno);
        adViewCinco = findViewById(R.id.adCinco);
    }

    /**
     * Reads the feature from the PackageManager that init stored, so it needs init to have run
     * first.
     */
    private boolean getGiroscopio() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

}
