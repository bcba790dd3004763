/*
 * Drives a launch under Robolectric: it builds the splash, advances the paused main looper past
 * its delay, then builds whichever activity the splash started from that same Intent and dumps the
 * visible screen. Output goes to standard out rather than assertions, so a run shows the main
 * screen's class, its selected bottom tab and every visible text and list.
 */
package com.gartevel.logronioen360;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevel.logronioen360.vista.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the launcher activity, lets the splash's 3 s pass, follows the activity
 * it starts and prints what the main screen shows. Run: mvn -B test -Dtest=MainScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExample {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts its next activity on a delayed post; without advancing the clock three
        // seconds getNextStartedActivity returns null and next.getComponent() below throws.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());

        // Building from the captured Intent keeps whatever extras the splash set; the one-second
        // idle runs posted main-thread work before views are read.
        Activity main = Robolectric.buildActivity(classOf(next), next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BottomNavigationView nav = main.findViewById(R.id.navBotBASE);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Tab: " + nav.getMenu().findItem(nav.getSelectedItemId()).getTitle());
        print(main.getWindow().getDecorView(), "");
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            // The unchecked cast takes the started component to be an Activity; a missing class
            // becomes an IllegalStateException carrying the cause.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first walk; a view that is not visible is skipped along with its whole subtree, and
     * indent is passed unchanged, so every line prints at the same level.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) v).getText());
        }
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            int n = list.getAdapter().getItemCount();
            // The item count comes from the adapter, the on-screen count from the laid-out
            // children, which can be fewer.
            System.out.println(indent + "list: " + n + " items (photos 1.." + n + "), " + list.getChildCount() + " on screen");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
