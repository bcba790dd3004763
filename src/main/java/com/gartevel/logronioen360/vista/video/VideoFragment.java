/*
 * Shows a vertical list of video cards: the ids come from a string-array resource, are copied into
 * an ArrayList and handed with the context to YoutubeVideoAdapter, which builds each card. The
 * list and adapter are built again each time onCreateView runs.
 */
package com.gartevel.logronioen360.vista.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.controlador.video.YoutubeVideoAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Video list screen: one YouTube thumbnail card per id of the videos_youtube array.
 */
public class VideoFragment extends Fragment {

    // Clave de la API de YouTube que usan las miniaturas
    public static String API = "YOUTUBE_API_KEY";

    private RecyclerView recycler;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Arrays.asList gives a fixed-size view of the array, so it is copied into a resizable
        // ArrayList; an empty array gives an empty list, not null.
        ArrayList<String> videos = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.videos_youtube)));
        recycler = view.findViewById(R.id.recyclerViewVideos);
        // A LinearLayoutManager with its default orientation stacks the cards in one vertical
        // column.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new YoutubeVideoAdapter(getContext(), videos));
    }
}
