/*
 * Splash screen that shows the logo and, after three seconds, decides where to go. When the device
 * supports it, GravityView moves the image with the device's tilt; otherwise Glide loads it as a
 * still picture. When the delay ends, FotoC checks the network: if there is a connection,
 * BaseActivity opens and the splash finishes, and otherwise FotoC's network dialog is shown.
 */
package com.gartevel.logronioen360.vista;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import co.gofynd.gravityview.GravityView;

import com.bumptech.glide.Glide;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.controlador.foto.FotoC;
import com.gartevel.logronioen360.util.Act;

public class SplashActivity extends AppCompatActivity {

    private ImageView imgSplash;
    private Act act;
    private FotoC fotoC;

    private GravityView gravityView;
    /**
     * Set once in init and then used to decide whether the sensor listener is registered and
     * unregistered.
     */
    private boolean  is_supported=false;
    /**
     * Kept as a field so onDestroy can cancel the delayed check posted on it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fotoC.hayNet()){
                    act.lanzaAct(BaseActivity.class);
                    // Finishing the splash keeps Back on the main screen from returning here.
                    finish();
                }else{
                    // The check is not posted again, so from here on only the dialog is shown.
                    fotoC.dialogNetDOS(1);
                }
            }
        },3000);
    }
    private void init(){
        imgSplash  = findViewById(R.id.imgSplash);

        gravityView = GravityView.getInstance(getBaseContext());
        is_supported = gravityView.deviceSupported();
        if (is_supported) {
            gravityView.setImage(imgSplash,R.drawable.img_logro_splash_2)
                    .center();
        } else {
            Glide.with(getBaseContext()).load(R.drawable.img_logro_splash_2).into(imgSplash);
        }
        act      = new Act(getBaseContext());
        fotoC    = new FotoC(SplashActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (is_supported) {
            // Registering in onResume and unregistering in onStop keeps the tilt sensor active
            // only while the splash is visible.
            gravityView.registerListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (is_supported) {
            gravityView.unRegisterListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the splash: the main screen is not opened afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
