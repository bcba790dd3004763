package com.gartevel.logronioen360.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.gartevel.logronioen360.vista.SplashActivity;

public class ResetearApp {

    /**
     * After milis the app starts again from its launcher screen in a new task that clears the old
     * one, so the stored flags apply on every screen.
     */
    public static void reseteaAPP(final Context context, long milis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Act(context).lanzaActFlags(SplashActivity.class,
                        Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }, milis);
    }
}
