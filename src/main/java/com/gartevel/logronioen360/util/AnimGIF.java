/*
 * Shows and plays a Lottie animation view, and can stop it and take it out of the layout after a
 * delay.
 */
package com.gartevel.logronioen360.util;

import android.os.Handler;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class AnimGIF {


    public static void ocultaAnimacion(final LottieAnimationView lottieAnimationView, long milis) {
        // The Handler binds to the calling thread's looper, so callers must be on a thread that
        // has one; after milis milliseconds the view is stopped and set to GONE.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.clearAnimation();
                lottieAnimationView.setVisibility(View.GONE);
            }
        }, milis);
    }

    public static void startAnim(final LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
    }

}
