/*
 * Main screen: a bottom navigation bar switches the content of main_container between five tab
 * fragments. Each selection builds a new fragment, replaces the current one and recolours the bar
 * for that tab, but only when night mode is off. The "more options" and settings tabs also show an
 * interstitial ad if it has finished loading. The ad is created and its load is started once in
 * init, which onCreate runs before anything else, because the colour and navigation code uses the
 * views and manager that init assigns.
 */
package com.gartevel.logronioen360.vista;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.util.AppRater;
import com.gartevel.logronioen360.util.SharedPNightMode;
import com.gartevel.logronioen360.vista.config.ConfiguracionFragment;
import com.gartevel.logronioen360.vista.foto.FotoFragment;
import com.gartevel.logronioen360.vista.mapa.MapaFragment;
import com.gartevel.logronioen360.vista.opciones.MasOpcionesFragment;
import com.gartevel.logronioen360.vista.video.VideoFragment;

import java.security.MessageDigest;

public class BaseActivity extends AppCompatActivity {

    private BottomNavigationView bottomNavigation;
    private FragmentManager fragmentManager;
    /**
     * Holds the fragment built for the last selected tab; reemplazaFragment puts it into the
     * container.
     */
    private Fragment fragment;
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Must run first: it assigns bottomNavigation, which cambiarColorNav and the listener
        // below use, and it starts the ad load early enough for a later tab tap to find it ready.
        init();
        AppRater.app_launched(this);

        // Photos is the first tab, so its fragment and colours are set here, because no selection
        // event fires at start. A recreated activity keeps the fragment it restored.
        if (savedInstanceState == null) setPrimerFrag();
        cambiarColorNav(R.color.color_fotos,R.color.color_fotos_item,R.color.color_fotos_item);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switchFragment(item.getItemId());
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
    }

    /**
     * Each case builds a new fragment instance, so a tab's fragment state is not kept across
     * switches. An id not listed here changes nothing.
     */
    private void switchFragment(final int itemId) {
        switch (itemId) {
            case R.id.navFoto:
                fragment = FotoFragment.newInstance();
                reemplazaFragment();
                cambiarColorNav(R.color.color_fotos,R.color.color_fotos_item,R.color.color_fotos_item);
                break;
            case R.id.navVideo:
                fragment = VideoFragment.newInstance();
                reemplazaFragment();
                cambiarColorNav(R.color.color_video,R.color.color_video_item,R.color.color_video_item);
                break;
            case R.id.navMapa:
                fragment = MapaFragment.newInstance();
                reemplazaFragment();
                cambiarColorNav(R.color.color_mapa,R.color.color_mapa_item,R.color.color_mapa_item);
                break;
            case R.id.navMas:
                fragment = MasOpcionesFragment.newInstance();
                cambiarColorNav(R.color.color_mas_opciones, R.color.color_mas_opciones_item, R.color.color_mas_opciones_item);
                reemplazaFragment();
                // The ad is shown after the replace is committed, so the new tab is already queued
                // behind it.
                muestraAdmob();
                break;
            case R.id.navSettings:
                fragment = ConfiguracionFragment.newInstance();
                cambiarColorNav(R.color.color_config, R.color.color_config_item, R.color.color_config_item);
                reemplazaFragment();
                muestraAdmob();
                break;
        }
    }
    /**
     * If the single request started in init has not finished loading, the tap goes on without an
     * ad.
     */
    private void muestraAdmob(){
        if (ad.isLoaded()){
            ad.show();
        }
    }
    private void reemplazaFragment(){
        // Replace removes whatever fragment is in main_container. commit() schedules the change
        // rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.main_container,fragment).commit();
    }
    /**
     * Night mode on (getSP true) skips all recolouring, so the bar keeps its current colours.
     * ColorStateList.valueOf gives one colour for every state, so selected and unselected items
     * share the same text and icon colour.
     */
    private void cambiarColorNav(int colorFondo, int colorTexto, int colorIcono){
        if (!SharedPNightMode.getSP(BaseActivity.this)){
            bottomNavigation.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),colorFondo));
            bottomNavigation.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(),colorTexto)));
            bottomNavigation.setItemIconTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(),colorIcono)));
        }
    }

    private void init(){
        bottomNavigation      = findViewById(R.id.navBotBASE);
        fragmentManager       = getSupportFragmentManager();

        // MobileAds is initialised with the app id before the interstitial is created and its
        // request is sent.
        MobileAds.initialize(getBaseContext(), getResources().getString(R.string.id_pub_app_id));
        ad = new InterstitialAd(getBaseContext());
        ad.setAdUnitId(getResources().getString(R.string.id_pub_interstical));
        ad.loadAd(new AdRequest.Builder().build());
    }

    private void setPrimerFrag(){
       FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        f.replace(R.id.main_container,FotoFragment.newInstance());
        f.commit();
    }

    /**
     * Hashes each signing certificate of the package with SHA and Base64-encodes the digest. With
     * several signatures only the last hash is kept. If the lookup or hashing throws, the result
     * is null. Base64.DEFAULT ends the string with a newline.
     */
    public String getKeyHashes() {
        String keyHash = null;
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.gartevel.logronioen360", PackageManager.GET_SIGNATURES);
            Signature[] firmas = info.signatures;

            for (Signature firma: firmas) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(firma.toByteArray());
                keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }

        } catch (Exception e) {
        }

        return keyHash;
    }

}
