/*
 * Wraps a Context to start activities by class, either with NEW_TASK or with two caller-chosen
 * intent flags and an optional int extra.
 */
package com.gartevel.logronioen360.util;

import android.content.Context;
import android.content.Intent;

public class Act {
    private final Context context;

    public Act(Context context) {
        this.context = context;
    }

    //Metodo para lanzar actividades desdes cualquier actividad
    public void lanzaAct(Class clase) {
        Intent intent = new Intent(context, clase);
        // NEW_TASK lets the launch work when the wrapped context is not an activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void lanzaActFlags(Class clase, int flag1, int flag2) {
        Intent intent = new Intent(context, clase);
        // The two flags are combined with bitwise OR and replace any earlier flags; pass 0 as the
        // second when only one is wanted.
        intent.setFlags(flag1 | flag2);
        context.startActivity(intent);
    }

    public void lanzaActFlagsExtra(Class clase, int flag1, int flag2, String extra, int valorExtra) {
        Intent intent = new Intent(context, clase);
        intent.setFlags(flag1 | flag2);
        intent.putExtra(extra, valorExtra);
        context.startActivity(intent);
    }
}
