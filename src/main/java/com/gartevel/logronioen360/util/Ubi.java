package com.gartevel.logronioen360.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Ubi {

    /**
     * Opens the "lat,lng" coordinates in a maps app. NEW_TASK because the context is not an
     * Activity.
     */
    public static void goLoc(Context context, String coordenadas) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + coordenadas + "?q=" + coordenadas));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
