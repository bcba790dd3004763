/*
 * Loads a bitmap into a VrPanoramaView through an AsyncTask, so the view is updated on the UI
 * thread in onPostExecute. loadPanoImage starts one task per call, with mono input.
 * setPanoViewConfig turns off the view's buttons and touch tracking.
 */
package com.gartevel.logronioen360.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.google.vr.sdk.widgets.pano.VrPanoramaView.Options;

import java.lang.ref.WeakReference;

public class ImageLoaderFireBase extends AsyncTask<Void, Void, Bitmap> {

    private Bitmap bitmap;
    /**
     * A weak reference means a pending task does not keep a discarded view alive; if the view has
     * been collected, the result is dropped.
     */
    private final WeakReference<VrPanoramaView> viewReference;
    private final VrPanoramaView.Options viewOptions;

    public ImageLoaderFireBase(VrPanoramaView view, Options vrOptions, Bitmap bitmap) {
        viewReference = new WeakReference<>(view);
        this.viewOptions = vrOptions;
        this.bitmap = bitmap;
    }

    @Override
    protected Bitmap doInBackground(Void... arg0) {
        // The background step only hands back the bitmap given to the constructor.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        VrPanoramaView pano = viewReference.get();
        // A null bitmap or a cleared view leaves the panorama unchanged.
        if (pano != null && bitmap != null) {
            pano.loadImageFromBitmap(bitmap, viewOptions);
        }
    }

    public static synchronized void loadPanoImage(VrPanoramaView panoramavw, Bitmap img) {
        Options vrOptions = new Options();
        vrOptions.inputType = Options.TYPE_MONO;
        new ImageLoaderFireBase(panoramavw, vrOptions, img).execute();
    }

    public static void setPanoViewConfig(VrPanoramaView vrp) {
        vrp.setStereoModeButtonEnabled(false);
        vrp.setInfoButtonEnabled(false);
        vrp.setFullscreenButtonEnabled(false);
        vrp.setTouchTrackingEnabled(false);
    }
}
