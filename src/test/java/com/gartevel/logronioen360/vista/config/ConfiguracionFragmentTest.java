/*
 * Opens the settings tab of BaseActivity and checks its night-mode and sound toggles. Each change
 * is stored in its own preference; changing night mode also disables its toggle, shows a save
 * animation, plays a sound when sound is on and restarts the app from SplashActivity, while day
 * mode gives the screen a running animated background. The language images only show a toast.
 */
package com.gartevel.logronioen360.vista.config;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.util.SharedPNightMode;
import com.gartevel.logronioen360.util.SharedPSonido;
import com.gartevel.logronioen360.vista.BaseActivity;
import com.gartevel.logronioen360.vista.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionFragmentTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private BaseActivity base;
    private View screen;
    private ToggleButton night;
    private ToggleButton sound;

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer can only open a data source with registered media info, here a
        // 1000 ms duration and no preparation delay for the raw save sound's resource URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.gartevel.logronioen360/"
                + R.raw.config_saved), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every MediaPlayer created is recorded, so the list's size counts the sounds started.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
    }

    private void openSettings() {
        base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Clicking the tab and idling commits the fragment swap before its views are looked up.
        base.findViewById(R.id.navSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen = base.findViewById(R.id.config_layout);
        night = screen.findViewById(R.id.toggleBMNocturno);
        sound = screen.findViewById(R.id.toggleSonido);
    }

    private static void off(String file, String key) {
        // Writes false synchronously before the activity is built, so the first read already sees
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().putBoolean(key, false).commit();
    }

    private boolean backgroundRuns() {
        return ((AnimationDrawable) screen.getBackground()).isRunning();
    }

    @Test
    public void nightModeChangeIsStoredAnimatedSoundedAndRestartsTheApp() {
        openSettings();
        // With nothing stored both toggles start checked and the background animation is not
        // running.
        assertTrue(night.isChecked());
        assertTrue(sound.isChecked());
        assertFalse(backgroundRuns());
        View anim = screen.findViewById(R.id.animSaveConfig);
        night.performClick();
        assertFalse(SharedPNightMode.getSP(base));
        // Right after the change the toggle is disabled, the animation shows and the first player
        // is already playing.
        assertFalse(night.isEnabled());
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertEquals(STARTED, players.get(0).getState());
        // At 1200 ms the animation is hidden but nothing has restarted; by 1300 ms SplashActivity
        // starts with NEW_TASK and CLEAR_TASK.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, anim.getVisibility());
        assertNull(shadowOf(base).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent restart = shadowOf(base).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        sound.performClick();
        assertFalse(SharedPSonido.getSPSonido(base));
        // Turning sound off creates no player: the count stays at the single one from the
        // night-mode change.
        assertEquals(1, players.size());
        screen.findViewById(R.id.imgES).performClick();
        assertEquals("CAMBIAMOS IDIOMA A ESPAÑOL", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.imgEN).performClick();
        assertEquals("CAMBIAMOS IDIOMA A INGLES", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayModeRunsAnimatedBackgroundAndSoundPlaysOnlyWhenOn() {
        off(SharedPNightMode.PREF_NIGHT_MODE, SharedPNightMode.KEY_NMODE);
        off(SharedPSonido.PREF_SONIDO, SharedPSonido.KEY_SONIDO);
        openSettings();
        assertFalse(night.isChecked());
        assertFalse(sound.isChecked());
        assertTrue(backgroundRuns());
        night.performClick();
        assertTrue(SharedPNightMode.getSP(base));
        // With sound off the night toggle plays nothing; turning sound back on plays the sound on
        // that same click.
        assertTrue(players.isEmpty());
        sound.performClick();
        assertTrue(SharedPSonido.getSPSonido(base));
        assertEquals(STARTED, players.get(0).getState());
    }
}
