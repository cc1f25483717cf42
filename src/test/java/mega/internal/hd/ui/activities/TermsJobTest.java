/*
 * Checks the terms of service link on the splash screen. Offline it only toasts and adds no
 * dialog. Online it opens a WebViewDialogFragment, tagged with the terms title, that loads /terms
 * from the test backend. The test fetches that URL itself to confirm the served page, then closes
 * the dialog with its back button.
 */
package mega.internal.hd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.caci.hd.movies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import brameno.library.ui.fragments.WebViewDialogFragment;
import mega.internal.hd.AppDriver;

/** The terms of service, from the start screen, in the web dialog, served by the backend. */
@RunWith(RobolectricTestRunner.class)
public class TermsJobTest {

    @Test
    public void termsOpenFromTheBackendInTheWebDialogAndNotOffline() throws Exception {
        try (AppDriver d = new AppDriver(false)) {
            SplashScreenActivity splash = d.launch();
            // The dialog fragment is tagged with this localized title, so the same string is used
            // to look it up.
            String title = splash.getString(brameno.library.R.string.terms_of_service);

            ConnectivityManager cm = (ConnectivityManager) d.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = cm.getActiveNetworkInfo();
            // The saved NetworkInfo is put back below, since clearing the active network is how
            // offline is simulated.
            shadowOf(cm).setActiveNetworkInfo(null);
            splash.findViewById(R.id.btnTermsService).performClick();
            d.settle();
            assertEquals(d.app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
            assertNull(splash.getSupportFragmentManager().findFragmentByTag(title));

            shadowOf(cm).setActiveNetworkInfo(online);
            splash.findViewById(R.id.btnTermsService).performClick();
            d.settle();
            Fragment dialog = splash.getSupportFragmentManager().findFragmentByTag(title);
            assertTrue(dialog instanceof WebViewDialogFragment);
            WebView web = dialog.requireView().findViewById(R.id.webView);
            // The shadow records the last URL passed to the WebView, and the page body is fetched
            // separately through a plain URL stream.
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals("http://127.0.0.1:" + d.server.getPort() + "/terms", url);
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Terms of service</title>"));
            }

            // The dialog's own back button must remove it from the fragment manager once pending
            // work has settled.
            dialog.requireView().findViewById(R.id.btnBack).performClick();
            d.settle();
            assertNull(splash.getSupportFragmentManager().findFragmentByTag(title));
        }
    }
}
