/*
 * Settings screen with toggles for night mode and sound, plus two language flags that for now only
 * show a toast. The toggles are set from the saved preferences before their listeners are
 * attached. After that, any change disables the toggle, saves the value, plays a short save
 * animation that hides after 1200 ms, and restarts the app after 1300 ms so the new setting takes
 * effect. When night mode is off, the layout background is an AnimationDrawable with fades,
 * started in onResume and stopped in onPause and onDestroy.
 */
package com.gartevel.logronioen360.vista.config;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.airbnb.lottie.LottieAnimationView;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.util.AnimGIF;
import com.gartevel.logronioen360.util.MP;
import com.gartevel.logronioen360.util.Mensaje;
import com.gartevel.logronioen360.util.ResetearApp;
import com.gartevel.logronioen360.util.SharedPNightMode;
import com.gartevel.logronioen360.util.SharedPSonido;

public class ConfiguracionFragment extends Fragment {
    private ToggleButton toggleBMNocturno;
    private ToggleButton toggleBSonido;
    private ImageView imgEs;
    private ImageView imgEn;
    private LottieAnimationView lottieAnimationView;
    private AnimationDrawable anim;
    private LinearLayout container;


    public static ConfiguracionFragment newInstance() {
        return new ConfiguracionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_configuracion, container, false);
        init(vista);
        // Done before the listeners are attached, so restoring the saved state neither writes
        // preferences nor restarts the app.
        setToggleBMNocturnoChecked();
        setToggleBSonidoChecked();

        toggleBMNocturno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // The toggle is disabled so a second tap cannot save again or schedule a
                        // second restart.
                        setToggleEnable(toggleBMNocturno,false);
                        SharedPNightMode.setSP(true,getActivity());
                        AnimGIF.startAnim(lottieAnimationView);
                        AnimGIF.ocultaAnimacion(lottieAnimationView,1200);
                        // Plays the sound only if the sound setting is on, so turning night mode
                        // on or off stays silent when sound is muted.
                        playSound();
                        // The restart comes 100 ms after the animation is hidden at 1200 ms.
                        ResetearApp.reseteaAPP(getContext(),1300);
                    }else {
                        setToggleEnable(toggleBMNocturno,false);
                        SharedPNightMode.setSP(false,getActivity());
                        AnimGIF.startAnim(lottieAnimationView);
                        AnimGIF.ocultaAnimacion(lottieAnimationView,1200);
                        playSound();
                        ResetearApp.reseteaAPP(getContext(),1300);
                    }
            }
        });
        toggleBSonido.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    setToggleEnable(toggleBSonido,false);
                    SharedPSonido.setSPSonido(true,getActivity());
                    AnimGIF.startAnim(lottieAnimationView);
                    AnimGIF.ocultaAnimacion(lottieAnimationView,1200);
                    // Plays without checking the saved flag, because sound was just turned on. The
                    // "off" branch below plays nothing.
                    MP.playSound(R.raw.config_saved, getContext(),1200);
                    ResetearApp.reseteaAPP(getContext(),1300);
                }else{
                    setToggleEnable(toggleBSonido,false);
                    SharedPSonido.setSPSonido(false,getActivity());
                    AnimGIF.startAnim(lottieAnimationView);
                    AnimGIF.ocultaAnimacion(lottieAnimationView,1200);
                    ResetearApp.reseteaAPP(getContext(),1300);
                }
            }
        });
        imgEs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mensaje.durCorta(getContext(),"CAMBIAMOS IDIOMA A ESPAÑOL");
            }
        });
        imgEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mensaje.durCorta(getContext(),"CAMBIAMOS IDIOMA A INGLES");
            }
        });



        return vista;
    }
    private void init(View vista){
        toggleBMNocturno      = vista.findViewById(R.id.toggleBMNocturno);
        toggleBSonido         = vista.findViewById(R.id.toggleSonido);
        lottieAnimationView   = vista.findViewById(R.id.animSaveConfig);
        imgEn                 = vista.findViewById(R.id.imgEN);
        imgEs                 = vista.findViewById(R.id.imgES);
        // The animated background is used only in day mode. The cast expects config_layout's
        // background to be an AnimationDrawable. In night mode anim stays null, and the lifecycle
        // methods below check for that.
        if (!SharedPNightMode.getSP(getActivity())){
            container             = vista.findViewById(R.id.config_layout);
            anim                  = (AnimationDrawable)container.getBackground();
            cambiarColorBackground();
        }
    }
    private void setToggleBMNocturnoChecked(){
        if (SharedPNightMode.getSP(getActivity())){
            toggleBMNocturno.setChecked(true);
        }else {
            toggleBMNocturno.setChecked(false);
        }
    }
    private void setToggleBSonidoChecked(){
        if (SharedPSonido.getSPSonido(getActivity())){
            toggleBSonido.setChecked(true);
        }else {
            toggleBSonido.setChecked(false);
        }
    }
    private void setToggleEnable(ToggleButton toggle,boolean pulsable){
        toggle.setEnabled(pulsable);
    }
    private void playSound(){
        if (SharedPSonido.getSPSonido(getActivity())) {
            MP.playSound(R.raw.config_saved, getContext(),1200);
        }
    }
    private void cambiarColorBackground(){
        // Consecutive frames fade in and out over 2000 ms each instead of switching at once.
        anim.setEnterFadeDuration(2000);
        anim.setExitFadeDuration(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (anim!=null && anim.isRunning()) anim.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the background animation each time the fragment comes back to the foreground,
        // after onPause stopped it.
        if (anim!=null ) if (!anim.isRunning()) anim.start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (anim!=null && anim.isRunning()) anim.stop();
    }
}
