/*
 * Launches BaseActivity under Robolectric to check its five-tab bottom navigation and bar colours,
 * when the rate dialog appears and that it stays away after refusal, and the key-hash helper. Each
 * launch builds a new activity on the same application, so the launch count and dates AppRater
 * stores carry from one launch to the next within a test.
 */
package com.gartevel.logronioen360.vista;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.Button;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.util.SharedPNightMode;
import com.gartevel.logronioen360.vista.config.ConfiguracionFragment;
import com.gartevel.logronioen360.vista.foto.FotoFragment;
import com.gartevel.logronioen360.vista.mapa.MapaFragment;
import com.gartevel.logronioen360.vista.opciones.MasOpcionesFragment;
import com.gartevel.logronioen360.vista.video.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Instrumented, AppRater's System.currentTimeMillis follows ShadowSystemClock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.gartevel.logronioen360.util")
public class BaseActivityTest {

    /**
     * Runs the activity through setup and then drains the main looper, so fragment transactions
     * and any posted dialog have finished before assertions.
     */
    private BaseActivity launch() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colour(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static int bar(BottomNavigationView nav) {
        Drawable d = nav.getBackground();
        // Reads the bar colour only from a plain ColorDrawable; any other background yields 0,
        // which no resource colour in these tests matches.
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
    }

    private static Class<?> shown(BaseActivity a) {
        // The fragment now in main_container, found by the container id rather than by tag.
        return a.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass();
    }

    @Test
    public void fiveTabsSwapTheirFragmentAndRecolourTheBarInDayMode() {
        // Storing false under the night-mode key puts the activity in day mode; commit writes
        // synchronously, so onCreate already sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPNightMode.PREF_NIGHT_MODE, 0)
                .edit().putBoolean(SharedPNightMode.KEY_NMODE, false).commit();
        BaseActivity a = launch();
        BottomNavigationView nav = a.findViewById(R.id.navBotBASE);
        assertEquals(5, nav.getMenu().size());
        assertEquals(R.id.navFoto, nav.getSelectedItemId());
        assertEquals(FotoFragment.class, shown(a));
        assertEquals(colour(R.color.color_fotos), bar(nav));
        // The three arrays are matched by index; ending on navFoto checks that returning to the
        // first tab restores its fragment and colour.
        int[] tabs = {R.id.navVideo, R.id.navMapa, R.id.navMas, R.id.navSettings, R.id.navFoto};
        int[] colours = {R.color.color_video, R.color.color_mapa, R.color.color_mas_opciones,
                R.color.color_config, R.color.color_fotos};
        Class<?>[] frags = {VideoFragment.class, MapaFragment.class, MasOpcionesFragment.class,
                ConfiguracionFragment.class, FotoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            idle();
            assertEquals(frags[i], shown(a));
            assertEquals(colour(colours[i]), bar(nav));
        }
    }

    @Test
    public void nightModeByDefaultKeepsTheBarColours() {
        BaseActivity a = launch();
        BottomNavigationView nav = a.findViewById(R.id.navBotBASE);
        // With no stored value the app runs in night mode, and neither the first tab nor a newly
        // selected one applies its tab colour to the bar.
        assertNotEquals(colour(R.color.color_fotos), bar(nav));
        nav.setSelectedItemId(R.id.navVideo);
        idle();
        assertNotEquals(colour(R.color.color_video), bar(nav));
    }

    @Test
    public void rateDialogWaitsForTheThirdLaunch() {
        launch();
        // Four days pass after the first launch, yet the second launch shows nothing: the dialog
        // also waits for a third launch.
        ShadowSystemClock.advanceBy(Duration.ofDays(4));
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateDialogWaitsThreeDaysAndNeverReturnsAfterNoThanks() {
        long first = SystemClock.uptimeMillis();
        launch();
        launch();
        // Brings the time since first to one millisecond short of three days, subtracting the
        // uptime the two launches already used; that third launch shows nothing, and one more
        // millisecond is enough, so exactly three days qualifies.
        ShadowSystemClock.advanceBy(Duration.ofDays(3).minusMillis(1 + SystemClock.uptimeMillis() - first));
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        launch();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup content = d.findViewById(android.R.id.content);
        // The button is found by position, as the fourth child of the first view in the dialog's
        // content.
        Button no = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(3);
        assertEquals("No, thanks", no.getText().toString());
        // After "No, thanks" a launch a day later builds no new dialog: the latest dialog is still
        // the dismissed one.
        no.performClick();
        assertFalse(d.isShowing());
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        launch();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void keyHashIsBase64Sha1OfThePackageSignature() throws Exception {
        BaseActivity a = launch();
        PackageInfo info = a.getPackageManager().getPackageInfo(a.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature("01020304")};
        shadowOf(a.getPackageManager()).installPackage(info);
        // The signature bytes 01020304 are installed as the package's only signature; the expected
        // Base64 text of their SHA-1 digest ends in a newline added by the encoding.
        assertEquals("EtraH/9NR4et4zMxRyAsO0Q+N28=\n", a.getKeyHashes());
    }
}
