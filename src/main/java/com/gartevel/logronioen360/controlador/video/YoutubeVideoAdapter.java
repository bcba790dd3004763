/*
 * Binds a list of YouTube video ids to cards in a RecyclerView, where each card shows the video's
 * thumbnail and one card is tinted as selected. onCreateViewHolder inflates
 * youtube_video_custom_layout into a YoutubeViewHolder. onBindViewHolder colours the card, sets a
 * tap handler and starts an asynchronous thumbnail load for that id. The selected position is the
 * only state shared across binds: a tap changes it, redraws the rows, then opens the video's watch
 * page through an ACTION_VIEW intent.
 */
package com.gartevel.logronioen360.controlador.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.vista.video.VideoFragment;

import java.util.ArrayList;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeViewHolder> {

    /**
     * Used both for colour lookups and to start the watch activity, so it must be a context that
     * can start activities.
     */
    private Context context;
    /**
     * Each entry is a bare video id, appended to the watch URL and given to the thumbnail loader;
     * a null list shows no rows.
     */
    private ArrayList<String> youtubeVideoModelArrayList;
    /**
     * Starts at 0, so the first card is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private static final String TAG = "YoutubeVideoAdapter";

    public YoutubeVideoAdapter(Context context, ArrayList<String> youtubeVideoModelArrayList) {
        this.context = context;
        this.youtubeVideoModelArrayList = youtubeVideoModelArrayList;
    }

    @Override
    public YoutubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_custom_layout, parent, false);
        return new YoutubeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final YoutubeViewHolder holder, final int position) {

        // Both branches set a colour because holders are recycled; without the else, a reused
        // holder would keep the selected tint from another row.
        if(selectedPosition == position){
            //1st parameter takes context, eg, activity or fragment
            holder.youtubeCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_btn_selected));
        }
        else{
            //1st parameter takes context, eg, activity or fragment
            holder.youtubeCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_nav));
        }

        // A tap selects the card and opens its video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, and marks that card before
                // the watch page opens.
                setSelectedPosition(position);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtubeVideoModelArrayList.get(position))));
            }
        });

        // The thumbnail view is initialized again on every bind with the key from
        // VideoFragment.API; on failure only a log line is written and the card keeps what it
        // showed before.
        holder.videoThumbnailImageView.initialize(VideoFragment.API, new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // The id is read only when initialization finishes, still using the position
                // captured at bind time.
                youTubeThumbnailLoader.setVideo(youtubeVideoModelArrayList.get(position));
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // The loader is released once its thumbnail is shown or has failed, so each
                        // bind creates and frees its own loader.
                        youTubeThumbnailLoader.release();
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                        Log.e(TAG, "Youtube Thumbnail Error");
                        youTubeThumbnailLoader.release();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                Log.e(TAG, "Youtube Initialization Failure");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the adapter be built before any ids are available.
        return youtubeVideoModelArrayList != null ? youtubeVideoModelArrayList.size() : 0;
    }

    /**
     * notifyDataSetChanged rebinds all shown rows, not just the old and new selection, so each tap
     * also restarts their thumbnail loads.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
