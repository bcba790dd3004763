/*
 * Saves the sound on/off flag as a boolean in its own private preferences file and reads it back,
 * so every screen that passes an Activity sees the same choice.
 */
package com.gartevel.logronioen360.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPSonido {
    public static String PREF_SONIDO="SonidoPrefs";
    public static String KEY_SONIDO="key_sonido";

    public static void setSPSonido(boolean value,Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(PREF_SONIDO, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_SONIDO, value);
        editor.commit();
    }
    public static boolean getSPSonido(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(PREF_SONIDO, Context.MODE_PRIVATE);
        // A flag that was never saved reads as true, so sound is on until the user turns it off.
        return sp.getBoolean(KEY_SONIDO, true);
    }
}
