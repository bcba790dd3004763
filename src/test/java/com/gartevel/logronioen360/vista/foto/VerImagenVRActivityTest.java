/*
 * Drives the panorama photo viewer under Robolectric with a photo number in the "nrFoto" extra,
 * then checks what it shows and what it writes. Helpers open the activity and run the main looper,
 * read or write one child of a database node ("visitas", "loveFoto"), cut the network, and wait
 * for the panorama bitmap. The tests cover the downloaded image, the like and visit counts, the
 * like toggle with its sound and favourites store, the delayed maps intent, the share dialog, and
 * the viewer with no network or no photo number. FirebaseDatabase.reset() runs before each test,
 * since several tests write to the same nodes.
 */
package com.gartevel.logronioen360.vista.foto;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.modelo.DataBaseFavoritos;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerImagenVRActivityTest {

    /**
     * Application context used to build intents, reach system services and open the favourites
     * store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetDatabase() {
        // Runs before every test, since tests here write counts into shared nodes yet expect known
        // starting values such as 45210 visits for pv1.
        FirebaseDatabase.reset();
    }

    private static void idle(long ms) {
        // Runs main-looper tasks that fall due within the given milliseconds and moves
        // Robolectric's clock on by that much; idle(0) runs only what is already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private VerImagenVRActivity open(Intent i) {
        // setup() takes the activity through create, start, resume and first layout; idle(0) then
        // runs callbacks already posted, so views they fill show their values before the test
        // reads them.
        VerImagenVRActivity a = Robolectric.buildActivity(VerImagenVRActivity.class, i).setup().get();
        idle(0);
        return a;
    }

    private VerImagenVRActivity open(int n) {
        // The viewer picks its photo from the int extra "nrFoto"; for example open(2) shows photo
        // 2.
        return open(new Intent(app, VerImagenVRActivity.class).putExtra("nrFoto", n));
    }

    private void offline() {
        // With no active network, getActiveNetworkInfo() returns null; call this before open() to
        // test start-up offline, or after it to test a button press offline.
        shadowOf((ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static Object db(String node, final String key) {
        // One-element array so the anonymous listener can hand the value back; if onDataChange has
        // not run by the end of idle(0), the result is null.
        final Object[] v = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(node).addValueEventListener(new ValueEventListener() {
            // Firebase gives whole numbers back as Long, hence expectations such as 45210L.
            public void onDataChange(DataSnapshot s) { v[0] = s.child(key).getValue(); }
            public void onCancelled(DatabaseError e) { }
        });
        idle(0);
        return v[0];
    }

    private static void set(String node, String key, long value) {
        // updateChildren changes only the named key, leaving the node's other children as they
        // are; idle(0) lets listeners, the viewer's included, see the change.
        FirebaseDatabase.getInstance().getReference().child(node).updateChildren(Collections.<String, Object>singletonMap(key, value));
        idle(0);
    }

    private static Bitmap pano(VerImagenVRActivity a) throws InterruptedException {
        VrPanoramaView p = a.findViewById(R.id.panoVerIMAGEN);
        // Polls up to 100 times, each time sleeping 20 ms of real time and then running the
        // looper, about two seconds in all; returns null if no bitmap arrives, which the offline
        // test expects.
        for (int i = 0; i < 100 && p.getBitmap() == null; i++) {
            Thread.sleep(20);
            idle(0);
        }
        return p.getBitmap();
    }

    private static String text(VerImagenVRActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Photo 1 opens as a 512x256 panorama showing 1.5k likes and 45k visits (45210 stored); the
     * visits button then toasts the full count with a grouping comma. Photo 2 must give a
     * different centre pixel.
     */
    @Test
    public void showsDownloadedPhotoLikesAndVisitsThenCountsTheVisitAndToastsIt() throws Exception {
        VerImagenVRActivity a = open(1);
        Bitmap b1 = pano(a);
        assertEquals(512, b1.getWidth());
        assertEquals(256, b1.getHeight());
        assertEquals("1.5k Me gusta", text(a, R.id.txtLOVE));
        assertEquals("45k", text(a, R.id.txtVisitas));
        // At 400 ms after opening the visit is not yet counted; by 500 ms pv1 has gone from 45210
        // to 45211.
        idle(400);
        assertEquals(45210L, db("visitas", "pv1"));
        idle(100);
        assertEquals(45211L, db("visitas", "pv1"));
        a.findViewById(R.id.verViews).performClick();
        assertEquals("Visualizaciones: 45,211", ShadowToast.getTextOfLatestToast());
        assertNotEquals(b1.getPixel(256, 128), pano(open(2)).getPixel(256, 128)); // 2.jpg, not 1.jpg
        set("visitas", "pv3", 0);
        // With pv3 set to 0 beforehand, the expected 1 shows that a zero count is incremented, not
        // skipped.
        open(3);
        idle(500);
        assertEquals(1L, db("visitas", "pv3")); // the first visit counts too
    }

    /**
     * Photo 3 opens with 342 likes and 980 visits; after pause, stop and destroy, new values
     * written to poza3 and pv3 must leave both labels as they were, so a destroyed viewer no
     * longer follows the database.
     */
    @Test
    public void closedViewerNoLongerFollowsLikesAndVisits() {
        ActivityController<VerImagenVRActivity> c = Robolectric.buildActivity(VerImagenVRActivity.class,
                new Intent(app, VerImagenVRActivity.class).putExtra("nrFoto", 3)).setup();
        idle(0);
        c.pause().stop().destroy();
        set("loveFoto", "poza3", 4000);
        set("visitas", "pv3", 5000);
        assertEquals("342 Me gusta", text(c.get(), R.id.txtLOVE));
        assertEquals("980", text(c.get(), R.id.txtVisitas));
    }

    @Test
    public void failedDownloadHidesProgressAndSaysSo() {
        // Pointing "firebase.storage.dir" at a bucket that does not exist makes the download of
        // photo 6 fail; the finally block clears it so later tests download normally.
        System.setProperty("firebase.storage.dir", "no-such-bucket");
        try {
            VerImagenVRActivity a = open(6);
            assertEquals(View.GONE, a.findViewById(R.id.pbarIMG).getVisibility());
            assertEquals("NO SE PUDO CARGAR LA IMAGEN", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("firebase.storage.dir");
        }
    }

    @Test
    public void likeStoresFavouriteWritesPlusOnePlaysLoveAndUnlikeUndoes() {
        // Registers a 1000 ms media entry for the R.raw.love resource URI, so ShadowMediaPlayer
        // can prepare and start the like sound rather than fail on an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.love),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps the shadow of each MediaPlayer the viewer creates; players.get(0) is the first
        // one, made for the like.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        VerImagenVRActivity a = open(2);
        a.findViewById(R.id.tbLove).performClick();
        assertEquals(R.raw.love, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        idle(0);
        // Liking photo 2 stores 2 in the favourites database and raises poza2 from 87 to 88, shown
        // as "88 Me gusta".
        assertEquals(Collections.singletonList(2), new DataBaseFavoritos(app).getCursorNumeros());
        assertEquals(88L, db("loveFoto", "poza2"));
        assertEquals("88 Me gusta", text(a, R.id.txtLOVE));
        // A second viewer of photo 2 reads the favourite back and opens with the heart checked;
        // clicking it removes the favourite and lowers poza2 back to 87.
        ToggleButton heart = open(2).findViewById(R.id.tbLove);
        assertTrue(heart.isChecked());
        heart.performClick();
        idle(0);
        assertTrue(new DataBaseFavoritos(app).getCursorNumeros().isEmpty());
        assertEquals(87L, db("loveFoto", "poza2"));
    }

    /**
     * The first click likes photo 20. With poza20 then set to 0, the unlike leaves 0 stored and
     * the label empty rather than "0 Me gusta". With -3 stored, a like followed by an unlike ends
     * with 0 stored rather than a negative count.
     */
    @Test
    public void unlikeAtZeroWritesNothingAndBelowZeroWritesZero() {
        VerImagenVRActivity a = open(20);
        View heart = a.findViewById(R.id.tbLove);
        heart.performClick();
        set("loveFoto", "poza20", 0);
        heart.performClick();
        idle(0);
        assertEquals(0L, db("loveFoto", "poza20"));
        assertEquals("", text(a, R.id.txtLOVE));
        set("loveFoto", "poza20", -3);
        heart.performClick();
        idle(0);
        heart.performClick();
        idle(0);
        assertEquals(0L, db("loveFoto", "poza20"));
    }

    @Test
    public void mapsButtonAnimatesThenOpensPhotoCoordinatesAfterThreeSeconds() {
        VerImagenVRActivity a = open(1);
        View anim = a.findViewById(R.id.animLocation);
        ShadowChoreographer.setPaused(true); // animation frames no longer move the clock on
        a.findViewById(R.id.btnMaps).performClick();
        assertEquals(View.VISIBLE, anim.getVisibility());
        // Nothing has started at 2900 ms; the maps intent comes at the 3000 ms mark, with photo
        // 1's coordinates as both the geo centre and the query, and the animation view is hidden
        // again.
        idle(2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        Intent maps = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:42.47562633436183,-2.4267473816871643?q=42.47562633436183,-2.4267473816871643", maps.getDataString());
        assertEquals(View.GONE, anim.getVisibility());
    }

    @Test
    public void shareOpensFacebookShareDialogWithPhotoLink() {
        // INTERNET is granted before opening photo 7, whose share must start FacebookActivity with
        // a link to 7.jpg in the "params" bundle inside METHOD_ARGS.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        VerImagenVRActivity a = open(7);
        a.findViewById(R.id.btnCompartir).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", i.getComponent().getClassName());
        Bundle args = i.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertTrue(args.getBundle("params").getString("link").contains("fotos360.example/o/7.jpg"));
    }

    /**
     * The network is cut after the viewer has loaded, so only the button presses see it. Each of
     * like, maps and share must show the network dialog and start nothing; its positive button
     * opens Wi-Fi settings and keeps the viewer open. Afterwards no favourite is stored and poza4
     * keeps 2999.
     */
    @Test
    public void offlineLikeMapsAndShareShowNetDialogAndChangeNothing() {
        VerImagenVRActivity a = open(4);
        offline();
        for (int id : new int[]{R.id.tbLove, R.id.btnMaps, R.id.btnCompartir}) {
            a.findViewById(id).performClick();
            // Waiting 3000 ms covers the maps button's delay, so a null here means its intent
            // never fires.
            idle(3000);
            assertNull(shadowOf(a).getNextStartedActivity());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
            assertFalse(a.isFinishing());
        }
        assertTrue(new DataBaseFavoritos(app).getCursorNumeros().isEmpty());
        assertEquals(2999L, db("loveFoto", "poza4"));
    }

    /**
     * Offline from the start, all eleven listed controls are hidden, no panorama bitmap appears,
     * and the dialog's negative button finishes the viewer.
     */
    @Test
    public void offlineViewerHidesNetworkControlsAndDialogCancelFinishes() throws Exception {
        offline();
        VerImagenVRActivity a = open(5);
        for (int id : new int[]{R.id.tbLove, R.id.txtLOVE, R.id.btnNEW_LOVE, R.id.btnMaps, R.id.verViews, R.id.pbarIMG,
                R.id.txtVisitas, R.id.btnCompartir, R.id.btnGoMaps, R.id.btnVisitas, R.id.separadorVImagen}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // pano() gives null only after its roughly two seconds of polling.
        assertNull(pano(a));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewerWithoutPhotoNumberHasNoImageToDownload() {
        // As the viewer's own comments say: only 1..22 set the image reference, so -1 leaves it null.
        final Intent sinNumero = new Intent(app, VerImagenVRActivity.class);
        // Building the viewer without "nrFoto" must throw NullPointerException during setup().
        assertThrows(NullPointerException.class, new org.junit.function.ThrowingRunnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(VerImagenVRActivity.class, sinNumero).setup();
            }
        });
    }
}
