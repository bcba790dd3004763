/*
 * Helpers for the panorama viewer: hiding the VR widget's info button, restoring and saving
 * favourite state through DataBaseFavoritos, toggling a progress bar, opening the photo's location
 * in maps after an animation when online, and showing a formatted view count. The class keeps no
 * state, and every collaborator is passed in on each call.
 */
package com.gartevel.logronioen360.controlador.foto;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.modelo.DataBaseFavoritos;
import com.gartevel.logronioen360.util.LUGAR;
import com.gartevel.logronioen360.util.MP;
import com.gartevel.logronioen360.util.Mensaje;
import com.gartevel.logronioen360.util.SharedPSonido;

import java.text.DecimalFormat;

public class VerImgC {
    public void quitarInfoButton(VrPanoramaView v) {
        v.setInfoButtonEnabled(false);
    }

    public void setCorazonInicio(DataBaseFavoritos favoritos, int nrFoto, LottieAnimationView animFav, ToggleButton fav) {

        // Scans every stored number. If nrFoto is among them, the toggle is checked and the
        // filled-heart animation loops; otherwise both are left as they were.
        for (int numeros : favoritos.getCursorNumeros()) {
            System.out.println("NR DB: " + numeros);
            if (numeros == nrFoto) {
                fav.setChecked(true);
                setAnimCORAZON(animFav, "cor_rell.json");
            }
        }
    }

    private void setAnimCORAZON(LottieAnimationView anim, String nameAnim) {
        anim.setAnimation(nameAnim);
        anim.loop(true);
        anim.playAnimation();

    }

    public void addFotoFavorito(int nrFoto, DataBaseFavoritos favoritos) {
        // A photo number of -1 is skipped and never stored.
        if (nrFoto != -1) {
            favoritos.insertarNR(nrFoto);
        }
    }

    public void setProgressBarVis(ProgressBar progress, int visibility) {
        progress.setVisibility(visibility);
    }

    public void goToLocation(final FotoC fotoC, final Activity activity, final LottieAnimationView animLocation, final int nrFoto) {
        if (fotoC.hayNet()) {

            animLocation.setVisibility(View.VISIBLE);
            animLocation.playAnimation();
            if (SharedPSonido.getSPSonido(activity)) {
                MP.playSound(R.raw.navig, activity.getBaseContext(), 1000L);
            }

            // After 3000 ms, LUGAR.goMaps runs for nrFoto and the animation is stopped and hidden.
            // Without a network, case 4 of dialogNetDOS offers Wi-Fi settings instead.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LUGAR.goMaps(nrFoto, activity.getBaseContext());
                    animLocation.loop(false);
                    animLocation.cancelAnimation();
                    animLocation.setVisibility(View.GONE);
                }
            }, 3000);
        } else {
            fotoC.dialogNetDOS(4);
        }
    }

    public void mostrarViews(Context context, int v) {
        // Groups thousands using the default locale's symbols and shows no decimals for an int;
        // for example, 1234567 becomes 1,234,567 where the grouping sign is a comma.
        DecimalFormat formatea = new DecimalFormat("###,###.##");
        Mensaje.durCorta(context, "Visualizaciones: " + formatea.format(v));
    }
}
