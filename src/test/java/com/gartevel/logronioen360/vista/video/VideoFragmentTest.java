/*
 * Opens the video tab of BaseActivity and checks that the RecyclerView has one card per id in
 * R.array.videos_youtube, each tagged with its id. The selected card uses color_btn_selected and
 * the rest color_nav; a tap moves the selection and opens that id's YouTube watch URL.
 */
package com.gartevel.logronioen360.vista.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.*;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.vista.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VideoFragmentTest {

    @Test
    public void listsVideoCardsAndTapSelectsAndOpensVideo() {
        Activity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        a.findViewById(R.id.navVideo).performClick();
        shadowOf(a.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recyclerViewVideos);
        String[] ids = a.getResources().getStringArray(R.array.videos_youtube);
        assertEquals(ids.length, list.getAdapter().getItemCount());
        int selected = a.getColor(R.color.color_btn_selected);
        int nav = a.getColor(R.color.color_nav);
        for (int i = 0; i < ids.length; i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            assertEquals(ids[i], h.itemView.findViewById(R.id.video_thumbnail_image_view).getContentDescription());
            // Card 0 starts out as the selected one.
            assertEquals(i == 0 ? selected : nav, color(h));
        }

        // Tapping card 1 must move the selected colour to it and open the video with ids[1].
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(a.getMainLooper()).idle();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(i == 1 ? selected : nav, color(list.findViewHolderForAdapterPosition(i)));
        }
        Intent v = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + "https://www.youtube.com/watch?v=" + ids[1], v.getAction() + v.getData());
    }

    private static int color(RecyclerView.ViewHolder h) {
        // Reads the card's background as one colour, the default of its ColorStateList.
        return ((CardView) h.itemView).getCardBackgroundColor().getDefaultColor();
    }
}
