// Stand-in for the YouTube player API: an ImageView whose loader shows a solid-colour placeholder
// for the video id (also set as the content description) instead of the real thumbnail.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands a new loader to the listener on the main thread. */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        // The key is ignored and success is always reported; the real view can call
        // onInitializationFailure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new Loader());
            }
        });
    }

    private class Loader implements YouTubeThumbnailLoader {
        private OnThumbnailLoadedListener listener;
        private boolean released;

        @Override
        public void setVideo(final String videoId) {
            if (released) throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
            // The view gets a colour from the id's hash, not the video's thumbnail, and
            // onThumbnailError is never called here.
            float hue = (videoId.hashCode() & 0x7fffffff) % 360;
            setImageDrawable(new ColorDrawable(Color.HSVToColor(new float[] {hue, 0.5f, 0.8f})));
            setContentDescription(videoId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !released) listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
                }
            });
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
