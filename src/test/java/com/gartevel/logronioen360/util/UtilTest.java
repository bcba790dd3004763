/*
 * Exercises the util helpers under Robolectric: number formatting, map and activity launches read
 * from the shadow application's queue of started intents, toasts and a snackbar, a Lottie view
 * shown then hidden on a delay, two preference flags, and the panorama loader. Delays are checked
 * by advancing the paused main looper by exact amounts; only the AsyncTask-based loader needs real
 * sleeps.
 */
package com.gartevel.logronioen360.util;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.gartevel.logronioen360.vista.SplashActivity;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;

import static android.content.Intent.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest intent started through the application, or null when none is left, so each
     * call consumes one launch.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void formatShortensThousandsAndMillions() {
        long[] in = {999, 1000, 1234, 15_600, 2_500_000, 10_500_000, -1234, Long.MIN_VALUE};
        // Worked cases: 1234 gives "1.2k", 15600 gives "15k" and 10500000 gives "10M", so a
        // decimal appears only below ten; 1000 gives "1k" with no ".0", negatives keep their sign,
        // and Long.MIN_VALUE, which has no positive long counterpart, still formats in millions.
        String[] out = {"999", "1k", "1.2k", "15k", "2.5M", "10M", "-1.2k", "-9223372036854M"};
        for (int i = 0; i < in.length; i++) assertEquals(out[i], FormatNumber.format(in[i]));
    }

    @Test
    public void goMapsOpensPlaceOnlyForOneToTwentyTwo() {
        // Place 22 opens a geo: URI with the same coordinates as both position and query; 0 and 23
        // lie outside the accepted range, show the toast and start nothing.
        LUGAR.goMaps(22, app);
        String c = "42.47163872502145,-2.438231259584427";
        assertEquals("geo:" + c + "?q=" + c, next().getDataString());
        for (int out : new int[]{0, 23}) {
            LUGAR.goMaps(out, app);
            assertEquals("NO HAY COORDENADAS", ShadowToast.getTextOfLatestToast());
            assertNull(next());
        }
        // Two toasts in all, one per out-of-range call, so the valid call showed none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void actLaunchersSetFlagsAndExtra() {
        Act act = new Act(app);
        Class<?> c = SplashActivity.class;
        act.lanzaAct(c);
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // lanzaAct sets FLAG_ACTIVITY_NEW_TASK alone, which lets an application context start the
        // activity.
        assertEquals(FLAG_ACTIVITY_NEW_TASK, i.getFlags());
        act.lanzaActFlags(c, FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, next().getFlags());
        // A second flag of 0 adds nothing, so only NEW_TASK remains; the int rides as an extra
        // under "nrFoto".
        act.lanzaActFlagsExtra(c, FLAG_ACTIVITY_NEW_TASK, 0, "nrFoto", 7);
        i = next();
        assertEquals(FLAG_ACTIVITY_NEW_TASK, i.getFlags());
        assertEquals(7, i.getIntExtra("nrFoto", 0));
    }

    @Test
    public void mensajeShowsToastsAndSnackbar() {
        Mensaje.durCorta(app, "corto");
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        Mensaje.durLarga(app, "largo");
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("largo", ShadowToast.getTextOfLatestToast());

        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The CoordinatorLayout parent gives the snackbar a place to attach; the idle runs its
        // posted show before its text is searched for.
        CoordinatorLayout root = new CoordinatorLayout(a);
        View v = new View(a);
        root.addView(v);
        a.setContentView(root);
        Mensaje.snackDCorta(v, "snack");
        ShadowLooper.idleMainLooper();
        ArrayList<View> shown = new ArrayList<>();
        root.findViewsWithText(shown, "snack", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void animGifShowsThenHidesAfterDelay() {
        LottieAnimationView anim = new LottieAnimationView(app);
        anim.setVisibility(View.GONE);
        AnimGIF.startAnim(anim);
        assertEquals(View.VISIBLE, anim.getVisibility());
        AnimGIF.ocultaAnimacion(anim, 1000);
        // At 999 ms of the 1000 ms delay the view is still visible; one more millisecond runs the
        // hide.
        ShadowLooper.idleMainLooper(999, MILLISECONDS);
        assertEquals(View.VISIBLE, anim.getVisibility());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(View.GONE, anim.getVisibility());
    }

    @Test
    public void flagsDefaultOnAndReadBackSeparately() {
        // Created but not set up: the activity is only used as a context for the preference files.
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).get();
        // With nothing stored both flags read true, and writing one leaves the other unchanged, so
        // they live apart.
        assertTrue(SharedPNightMode.getSP(a) && SharedPSonido.getSPSonido(a));
        SharedPNightMode.setSP(false, a);
        assertFalse(SharedPNightMode.getSP(a));
        assertTrue(SharedPSonido.getSPSonido(a));
        SharedPSonido.setSPSonido(false, a);
        assertFalse(SharedPSonido.getSPSonido(a));
    }

    @Test
    public void panoLoaderShowsBitmapAndConfigTurnsFlagsOff() throws Exception {
        VrPanoramaView pano = new VrPanoramaView(app);
        Bitmap bmp = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        ImageLoaderFireBase.loadPanoImage(pano, bmp);
        // The loader runs in an AsyncTask whose result reaches the view through the main looper,
        // so the test alternates sleeping and idling, up to 500 rounds of 10 ms.
        for (int i = 0; i < 500 && pano.getBitmap() == null; i++) { // AsyncTask: bounded wait
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertSame(bmp, pano.getBitmap());
        // The config turns off the info, stereo and fullscreen buttons and touch tracking.
        ImageLoaderFireBase.setPanoViewConfig(pano);
        assertFalse(pano.isInfoButtonEnabled() || pano.isStereoModeButtonEnabled()
                || pano.isFullscreenButtonEnabled() || pano.isTouchTrackingEnabled());
    }
}
