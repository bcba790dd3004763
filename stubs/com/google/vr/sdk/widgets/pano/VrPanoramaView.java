// Stand-in for the Google VR panorama widget: a FrameLayout that shows the given bitmap flat in an
// ImageView, and keeps its button flags and rendering state.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {
    public static class Options {
        public static final int TYPE_MONO = 1;
        public int inputType = TYPE_MONO;
    }

    private final ImageView image;
    private Bitmap bitmap;
    private boolean infoButton = true, stereoModeButton = true, fullscreenButton = true, touchTracking = true;
    private boolean paused, shutDown;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        if (shutDown) return;
        this.bitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    /** The bitmap shown, or null before loading and after shutdown. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButton = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButton = enabled;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButton = enabled;
    }

    public void setTouchTrackingEnabled(boolean enabled) {
        touchTracking = enabled;
    }

    public boolean isInfoButtonEnabled() {
        return infoButton;
    }

    public boolean isStereoModeButtonEnabled() {
        return stereoModeButton;
    }

    public boolean isFullscreenButtonEnabled() {
        return fullscreenButton;
    }

    public boolean isTouchTrackingEnabled() {
        return touchTracking;
    }

    public void pauseRendering() {
        paused = true;
    }

    public void resumeRendering() {
        paused = false;
    }

    /** Drops the image, so the caller may recycle its bitmap; the view shows nothing afterwards. */
    public void shutdown() {
        shutDown = true;
        bitmap = null;
        image.setImageDrawable(null);
    }

    public boolean isRenderingPaused() {
        return paused;
    }

    public boolean isShutdown() {
        return shutDown;
    }
}
