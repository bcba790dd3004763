/*
 * Covers the options tab of BaseActivity and the help and info screens it leads to. The tab's
 * buttons start AyudaActivity and InfoAppActivity and show a rating dialog. Help shows its text
 * and two banner ads; the info screen shows the version, opens social pages when online or a
 * network dialog when offline, and offers an email chooser.
 */
package com.gartevel.logronioen360.vista.opciones;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;
import android.widget.TextView;

import com.gartevel.logronioen360.R;
import com.gartevel.logronioen360.vista.BaseActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {
    private Activity a;

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so each call checks one
     * start; with nothing started it returns null and this throws.
     */
    private String next() {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void masTabOpensHelpAndInfoAndShowsRateDialog() {
        a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        a.findViewById(R.id.navMas).performClick();
        // Idling lets the tab switch finish, so the tab's buttons exist before they are clicked.
        shadowOf(a.getMainLooper()).idle();
        a.findViewById(R.id.btnAyuda).performClick();
        assertEquals(AyudaActivity.class.getName(), next());
        a.findViewById(R.id.btnInfoApp).performClick();
        assertEquals(InfoAppActivity.class.getName(), next());

        a.findViewById(R.id.btnValorar).performClick();
        // Only the latest dialog is checked, and only that it is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpShowsTextAndTwoBanners() {
        a = Robolectric.buildActivity(AyudaActivity.class).setup().get();
        // The first child of the content view is the layout root, and its second child must be the
        // help text.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(a.getString(R.string.ayuda_texto), ((TextView) root.getChildAt(1)).getText().toString());
        assertTrue(a.findViewById(R.id.adUno) instanceof AdView);
        assertTrue(a.findViewById(R.id.adCinco) instanceof AdView);
    }

    @Test
    public void infoShowsVersionOpensPagesOrDialogAndEmailChooser() {
        a = Robolectric.buildActivity(InfoAppActivity.class).setup().get();
        assertEquals("Versión 1.0", ((TextView) a.findViewById(R.id.txtVersion)).getText().toString());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the starting network so each pass can restore it after going offline.
        NetworkInfo net = cm.getActiveNetworkInfo();
        int[] buttons = {R.id.btnInsta, R.id.btnFacebook};
        String[] pages = {"https://www.instagram.com/usuario_ejemplo/", "https://www.facebook.com/usuario_ejemplo"};
        for (int i = 0; i < 2; i++) {
            shadowOf(cm).setActiveNetworkInfo(net);
            a.findViewById(buttons[i]).performClick();
            Intent web = shadowOf(a).getNextStartedActivity();
            // Action and URI are compared as one string, such as "android.intent.action.VIEW"
            // followed by the Instagram page.
            assertEquals(Intent.ACTION_VIEW + pages[i], web.getAction() + web.getData());

            shadowOf(cm).setActiveNetworkInfo(null);
            a.findViewById(buttons[i]).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            // Dialog 3: CONFIG opens Wi-Fi settings and keeps the screen.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(a.getMainLooper()).idle();
            assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
            assertFalse(a.isFinishing());
        }

        // The email button wraps a SENDTO mailto intent in a chooser titled "Enviar correo";
        // getSchemeSpecificPart gives the address.
        a.findViewById(R.id.btnEMAIL).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Enviar correo", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contacto@correo.example", mail.getData().getSchemeSpecificPart());
    }
}
