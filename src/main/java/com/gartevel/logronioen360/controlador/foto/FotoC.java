/*
 * Groups the photo screen's helpers around one Activity: it colours the pull-to-refresh spinner,
 * decodes the bundled panorama bitmaps into a list, hides a floating button after a delay, checks
 * connectivity and shows a no-network dialog. dialogNetDOS takes a case number that picks the
 * dialog's animation and decides what its two buttons do, such as closing the activity or opening
 * Wi-Fi settings. getListaImgBitmap decodes synchronously on the calling thread, which is why
 * ActualizaLImgFoto calls it from doInBackground. Delayed runnables and dialog listeners created
 * here keep references to the stored activity until they run.
 */
package com.gartevel.logronioen360.controlador.foto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.util.MP;
import com.gartevel.logronioen360.util.SharedPSonido;

import java.util.ArrayList;
import java.util.List;

public class FotoC {

    /**
     * Supplies resources, the connectivity service, the layout inflater and the context for
     * dialogs and started activities.
     */
    private final Activity activity;


    /******************************************************************************************
     ************************************** CONSTRUCTOR ***************************************
     ******************************************************************************************/
    public FotoC(Activity activity) {
        this.activity = activity;
    }

    /******************************************************************************************
     ********************************************MANEJO SWIPE*********************************
     ******************************************************************************************/
    public void cambiaColorSwipe(SwipeRefreshLayout swipeRefreshLayout){
        // The spinner cycles through these four colours in order while refreshing.
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity.getBaseContext(), R.color.colorPrimary),
                ContextCompat.getColor(activity.getBaseContext(), android.R.color.holo_green_dark),
                ContextCompat.getColor(activity.getBaseContext(), android.R.color.holo_blue_dark),
                ContextCompat.getColor(activity.getBaseContext(), android.R.color.holo_blue_dark));
    }

    /******************************************************************************************
     ********************************************MANEJO LISTAS*********************************
     ******************************************************************************************/
    public List<Bitmap> getListaImgBitmap() {
        // Index i holds drawable r(i+1), so position 0 is r1 and position 21 is r22; ImagenAdapter
        // relies on this when it turns a position into a photo number by adding one. Each decode
        // builds a full bitmap in memory, so all 22 stay alive as long as the list is held.
        List<Bitmap> listaImg = new ArrayList<>();

        listaImg.add(0, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r1));
        listaImg.add(1, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r2));
        listaImg.add(2, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r3));
        listaImg.add(3, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r4));
        listaImg.add(4, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r5));
        listaImg.add(5, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r6));
        listaImg.add(6, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r7));
        listaImg.add(7, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r8));
        listaImg.add(8, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r9));
        listaImg.add(9, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r10));
        listaImg.add(10, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r11));

        listaImg.add(11, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r12));
        listaImg.add(12, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r13));
        listaImg.add(13, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r14));
        listaImg.add(14, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r15));
        listaImg.add(15, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r16));
        listaImg.add(16, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r17));
        listaImg.add(17, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r18));
        listaImg.add(18, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r19));
        listaImg.add(19, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r20));
        listaImg.add(20, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r21));
        listaImg.add(21, BitmapFactory.decodeResource(activity.getResources(), R.drawable.r22));

        return listaImg;
    }
    /******************************************************************************************
     ********************************************MANEJO FAB*********************************
     ******************************************************************************************/
    public void ocultarAutoSwipe(final FloatingActionButton fbSwipeTop) {
        // A Handler built with no arguments posts to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread. The runnable is never
        // cancelled, so the button hides 2000 ms later even if it was shown again in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fbSwipeTop.hide();
            }
        }, 2000);
    }

    /******************************************************************************************
     **************************************** MANEJO DE NET **********************************
     *****************************************************************************************/
    public boolean hayNet() {
        ConnectivityManager cm = (ConnectivityManager) activity.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first; a network that exists but is not connected also counts as no connection.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * nr selects the case. With 1, the noInternet animation plays and both buttons close the
     * activity, and CONFIG opens Wi-Fi settings first. With 2, the same happens with
     * alienBorrarListaImg. With 3, that same animation plays, but CONFIG only opens settings and
     * Cancelar adds nothing. With 4, waiting plays and the buttons act as in 3. With 7, there is
     * no animation and only Cancelar's dismiss runs. Any other value shows no animation, and the
     * buttons do nothing beyond the dialog's own close.
     */
    public void dialogNetDOS(final int nr) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The parent is null because the AlertDialog provides its own container when setView
        // attaches the view.
        View vistaDialog = inflater.inflate(R.layout.dialog_net, null);
        LottieAnimationView animDNet = vistaDialog.findViewById(R.id.animDNoNet);


        // The clip plays only when SharedPSonido.getSPSonido reports sound as enabled.
        if (SharedPSonido.getSPSonido(activity)) {
            MP.playSound(R.raw.dialog, activity, 1000L);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogNET);
        builder.setTitle("No hay conexión a la red.");
        builder.setView(vistaDialog);
        // Back presses and outside taps are ignored, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (nr) {
                    case 1:
                        activity.finish();
                        dialog.dismiss();
                        break;
                    case 2:
                       activity.finish();
                        dialog.dismiss();
                        break;
                    case 7:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setPositiveButton("CONFIG", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (nr) {
                    case 1:
                        // Settings is launched before finish, so the Wi-Fi screen opens on top
                        // while this activity closes behind it.
                        lanzaConfiWIFI();
                        activity.finish();
                        break;
                    case 2:
                        lanzaConfiWIFI();
                        activity.finish();
                        break;
                    case 3:
                        lanzaConfiWIFI();
                        break;
                    case 4:
                        lanzaConfiWIFI();
                        break;

                }

            }
        });

        // The animation is set on the inflated view before create and show, so the dialog appears
        // with it already playing.
        switchNrANIM(animDNet, nr);

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Values outside 1 to 4 leave the Lottie view with no animation set.
     */
    private void switchNrANIM(LottieAnimationView animDNet, int nr) {
        switch (nr) {
            case 1:
                setAnim(animDNet, "noInternet");
                break;
            case 2:
                setAnim(animDNet, "alienBorrarListaImg");
                break;
            case 3:
                setAnim(animDNet, "alienBorrarListaImg");
                break;
            case 4:
                setAnim(animDNet, "waiting");
                break;

        }
    }

    private void setAnim(LottieAnimationView animDNet, String wiFiAnim) {
        // Lottie resolves the name as a file in the app's assets; the extension is appended here,
        // so callers pass the bare name.
        animDNet.setAnimation(wiFiAnim + ".json");
        animDNet.loop(true);
        animDNet.playAnimation();
    }

    private void lanzaConfiWIFI() {
        // The public Wi-Fi settings action: the Settings class behind it differs between versions.
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(wifiSettingsIntent);
    }
}
