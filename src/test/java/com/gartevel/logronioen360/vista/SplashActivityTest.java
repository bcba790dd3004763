/*
 * Checks SplashActivity's start paths under Robolectric: with a network it opens BaseActivity
 * after three seconds and finishes; without one it shows a dialog whose buttons either close the
 * splash or open Wi-Fi settings; with a gyroscope its image is shown through a sensor-driven view.
 * A last test drives FotoC's numbered network dialogs hosted by BaseActivity.
 */
package com.gartevel.logronioen360.vista;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.controlador.foto.FotoC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String WIFI = Settings.ACTION_WIFI_SETTINGS;

    private Activity splash(boolean net) {
        // A null active network is what the splash reads as no connection; with net true
        // Robolectric's default network stays in place.
        if (!net) shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private String started(Activity a) {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        // Gives the started component as package/class, or the action of an implicit intent such
        // as Wi-Fi settings, or null if nothing started; each call consumes one intent.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().flattenToShortString();
    }

    private AlertDialog click(int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        // Idling after the click runs anything the button's handler posted, such as finishing the
        // activity or starting settings.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void withNetworkOpensBaseActivityAfterThreeSecondsAndFinishes() {
        Activity a = splash(true);
        // At 2900 ms nothing has started; the next 100 ms reaches the three-second delay. The
        // regex then drops everything up to the '/' of the component name.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(started(a));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(".vista.BaseActivity", started(a).replaceAll(".*/", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutNetworkDialogOneCancelClosesAndConfigOpensWifiSettingsAndCloses() {
        Activity a = splash(false);
        // Without a network the same delay shows the dialog instead of a launch, and the splash
        // stays open until a button is pressed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("No hay conexión a la red.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(a.isFinishing());
        click(BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertNull(started(a));

        // a current device: Wi-Fi settings answer their action, and WifiSettings is no activity
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, a start that resolves to nothing would throw, so this resolve
        // info is what lets the bare settings action be started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new android.content.Intent(WIFI),
                ShadowResolveInfo.newResolveInfo("Wi-Fi", "com.android.settings", "com.android.settings.Settings$WifiSettingsActivity"));
        Activity b = splash(false);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click(BUTTON_POSITIVE);
        // The positive button starts the Wi-Fi settings action itself and finishes the splash.
        assertEquals(WIFI, started(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void withGyroscopeSplashImageIsSetThroughGravityViewWhichListensUntilStop() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registering a gyroscope sends the splash down its sensor path: the image comes from
        // img_logro_splash_2 and exactly one listener is registered.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView img = c.get().findViewById(R.id.imgSplash);
        assertEquals(R.drawable.img_logro_splash_2, shadowOf(img.getDrawable()).getCreatedFromResId());
        assertEquals(1, shadowOf(sm).getListeners().size());
        // Pausing and stopping unregisters that listener, so no sensor listener outlives the
        // visible screen.
        c.pause().stop();
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void dialogThreeConfigOpensWifiOnlyAndDialogSevenCancelOnlyDismisses() {
        // FotoC is given a set-up BaseActivity as its host, so its dialogs have a window to show
        // in.
        Activity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FotoC fotoC = new FotoC(a);
        // Dialog 3: the negative button starts nothing, and a second dialog's positive button
        // opens Wi-Fi settings.
        fotoC.dialogNetDOS(3);
        click(BUTTON_NEGATIVE);
        assertNull(started(a));
        fotoC.dialogNetDOS(3);
        click(BUTTON_POSITIVE);
        assertEquals(WIFI, started(a));
        // Dialog 7: the positive button starts nothing and the negative only dismisses; the host
        // activity is never finished.
        fotoC.dialogNetDOS(7);
        click(BUTTON_POSITIVE);
        assertNull(started(a));
        fotoC.dialogNetDOS(7);
        assertFalse(click(BUTTON_NEGATIVE).isShowing());
        assertFalse(a.isFinishing());
    }
}
