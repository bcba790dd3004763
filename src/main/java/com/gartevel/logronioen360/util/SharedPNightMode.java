/*
 * Saves the night-mode flag as a boolean in a private preferences file and reads it back, so every
 * screen that passes an Activity sees the same choice.
 */
package com.gartevel.logronioen360.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPNightMode {
    public static String PREF_NIGHT_MODE="NightModePrefs";
    public static String KEY_NMODE="key_nmode";

    public static void setSP(boolean value,Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(PREF_NIGHT_MODE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_NMODE, value);
        editor.commit();
    }
    public static boolean getSP(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(PREF_NIGHT_MODE, Context.MODE_PRIVATE);
        // A flag that was never saved reads as true, so night mode is on until the user turns it
        // off.
        return sp.getBoolean(KEY_NMODE, true);
    }
}
