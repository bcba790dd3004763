package com.gartevel.logronioen360.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

public class MP {

    /**
     * Plays the raw sound and releases the player after milis. A sound that can't be opened plays
     * nothing.
     */
    public static void playSound(int rawId, Context context, long milis) {
        final MediaPlayer mp = MediaPlayer.create(context, rawId);
        if (mp == null) {
            return;
        }
        mp.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mp.release();
            }
        }, milis);
    }
}
