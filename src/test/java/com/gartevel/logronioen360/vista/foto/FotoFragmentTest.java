/*
 * Checks the photo tab inside BaseActivity: the 22-item grid and the number each tap passes to the
 * viewer, pull-to-refresh replacing the data, the round scroll-to-top button's show and hide
 * timing, and two columns of larger items on xlarge screens. The field initializers build a fresh
 * activity for each test.
 */
package com.gartevel.logronioen360.vista.foto;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.vista.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FotoFragmentTest {

    private final BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
    /**
     * Read once setup has run, so the photo fragment's list is already attached to the activity.
     */
    private final RecyclerView list = base.findViewById(R.id.recyclerViewImagenes);

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void listsTwentyTwoPhotosAndTapOpensViewerWithItsNumber() {
        assertTrue(base.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FotoFragment);
        assertEquals(22, list.getAdapter().getItemCount());
        for (int pos = 0; pos < 2; pos++) {
            // Position 0 opens the viewer with nrFoto 1 and position 1 with 2, so photos are
            // numbered from 1.
            list.findViewHolderForAdapterPosition(pos).itemView.performClick();
            Intent i = shadowOf(base).getNextStartedActivity();
            assertEquals(VerImagenVRActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(pos + 1, i.getIntExtra("nrFoto", -1));
        }
    }

    @Test
    public void pullToRefreshReloadsTwentyTwoWithoutDuplicatesAndStops() throws Exception {
        SwipeRefreshLayout swipe = base.findViewById(R.id.swipe_container);
        FotoFragment f = (FotoFragment) base.getSupportFragmentManager().findFragmentById(R.id.main_container);
        swipe.setRefreshing(true); // what the pull gesture does before it calls the listener
        // The reload finishes off the main thread; the loop sleeps and idles the looper, up to 200
        // rounds of 20 ms, until the posted result stops the spinner.
        f.onRefresh();
        for (int i = 0; i < 200 && swipe.isRefreshing(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertFalse(swipe.isRefreshing());
        assertEquals(22, list.getAdapter().getItemCount()); // replaced, not appended
    }

    @Test
    public void roundButtonScrollsToTopHidesOnScrollDownShowsOnScrollUpThenHidesAfterTwoSeconds() {
        View fab = base.findViewById(R.id.fbSwipeTop);
        // Scrolling down 3000 px keeps the button hidden; a 100 px scroll back up shows it within
        // 1.9 s, and a click returns the list to offset 0 and the button hides again.
        list.scrollBy(0, 3000);
        idle(500);
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        list.scrollBy(0, -100);
        idle(1900);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertTrue(list.computeVerticalScrollOffset() > 0);
        fab.performClick();
        idle(5000);
        assertEquals(0, list.computeVerticalScrollOffset());
        assertNotEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeScreenShowsTwoColumnsOfLargeItems() {
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View img = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        // The item image on xlarge is 300 dp tall, converted to pixels with the screen density and
        // rounded.
        assertEquals(Math.round(300 * base.getResources().getDisplayMetrics().density), img.getLayoutParams().height);
    }
}
