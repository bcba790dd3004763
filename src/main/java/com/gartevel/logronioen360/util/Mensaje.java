/*
 * Shows a short or long message, either as a Toast tied to a Context or as a Snackbar anchored to
 * a View.
 */
package com.gartevel.logronioen360.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class Mensaje {


    public static void durCorta(Context context, String mensaje) {
        Toast.makeText(context, mensaje, Toast.LENGTH_SHORT).show();

    }

    public static void durLarga(Context context, String mensaje) {

        Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
    }

    /**
     * Snackbar.make searches up from v for a suitable parent, so v must already be attached to a
     * layout.
     */
    public static void snackDCorta(View v, String mensaje) {
        Snackbar.make(v, mensaje, Snackbar.LENGTH_SHORT).show();
    }

    public static void snackDLarga(View v, String mensaje) {
        Snackbar.make(v, mensaje, Snackbar.LENGTH_LONG).show();
    }
}
