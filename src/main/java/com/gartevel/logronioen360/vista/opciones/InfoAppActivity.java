/*
 * Shows app information: the version name, buttons that open two web pages and an email chooser,
 * and a header image. Each web button opens its page only when fotoC.hayNet() returns true.
 * Otherwise it calls fotoC.dialogNetDOS(3). init decides once whether GravityView supports the
 * device. That flag picks a tilt-driven image or a static one loaded with Glide, and it gates
 * listener registration in onResume and its removal in onStop.
 */
package com.gartevel.logronioen360.vista.opciones;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.gofynd.gravityview.GravityView;

import com.bumptech.glide.Glide;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.controlador.foto.FotoC;

public class InfoAppActivity extends AppCompatActivity {
    private TextView txtVersion;
    private ImageButton btnInsta, btnFacebook, btnEMAIL;
    private FotoC fotoC;

    /**
     * Set only in init, so the onResume and onStop checks always agree and registration stays
     * paired with removal.
     */
    private boolean is_supported = false;

    private GravityView gravityView;
    private ImageView imgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_app);

        // Runs before setVersion and the listeners, because it assigns the views they use.
        init();

        setVersion();

        btnInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fotoC.hayNet()) {
                    lanzaWeb("https://www.instagram.com/usuario_ejemplo/");
                }else {
                    fotoC.dialogNetDOS(3);
                }


            }
        });

        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fotoC.hayNet()) {
                    lanzaWeb("https://www.facebook.com/usuario_ejemplo");
                }else {
                    fotoC.dialogNetDOS(3);
                }

            }
        });


        btnEMAIL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_SENDTO with a mailto URI matches only apps that handle mailto addresses,
                // and the chooser lets the user pick one.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", "contacto@correo.example", null));
                startActivity(Intent.createChooser(emailIntent, "Enviar correo"));

            }
        });



    }

    private void init() {

        // Built from this activity before any click handler can call hayNet or dialogNetDOS.
        fotoC = new FotoC(this);

        txtVersion = findViewById(R.id.txtVersion);
        btnInsta = findViewById(R.id.btnInsta);
        btnFacebook = findViewById(R.id.btnFacebook);
        btnEMAIL = findViewById(R.id.btnEMAIL);
        imgInfo = findViewById(R.id.imgInfo);

        gravityView = GravityView.getInstance(getBaseContext());
        // Checked once here, and the result decides how the image is shown for the whole life of
        // the activity.
        is_supported = gravityView.deviceSupported();


        if (is_supported) {

            // On supported devices the same drawable goes through GravityView and is centred,
            // instead of being loaded by Glide.
            gravityView.setImage(imgInfo,R.drawable.img_logro_splash_2).center();

        }else{

            Glide.with(getBaseContext()).load(R.drawable.img_logro_splash_2).into(imgInfo);

        }




    }

    private void setVersion() {

        try {
            // Reads this app's own package info with no flags. On NameNotFoundException the trace
            // is printed and the version view keeps its layout text.
            PackageInfo pInfo = getBaseContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText("Versión "+ pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void lanzaWeb(String direc) {
        // An ACTION_VIEW intent lets whichever installed app handles the URL open it.
        Intent intInsta = new Intent(Intent.ACTION_VIEW, Uri.parse(direc));
        startActivity(intInsta);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (is_supported) {
            // Registered on every resume, and removed in onStop rather than onPause.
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
}
