/*
 * Checks the splash screen against the mock server. It covers the layout, fonts and animation, and
 * loading matches into MatchDataStore. It also covers the refresh path when loading fails or finds
 * nothing, and language switching that lasts to later launches. Advert and update dialogs come
 * from getReklamMs.php, and the display limit from advertconfig.php. The links to outside pages,
 * billing and analysis are checked too. Each test overrides only the responses it needs before
 * launching and uses waitFor for anything that arrives over the network.
 */
package solmelio.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solmelio.ms.data.MatchDataStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppHarness {

    /**
     * Every flag is 1 and the image URL is filled in with the mock server's address. The text
     * holds HTML that must show as plain Big offer.
     */
    private static final String IMAGE_ADVERT = "{\"updateActive\":0,\"url\":\"https://example.com/a\",\"imageVisibility\":1,"
            + "\"image\":\"%s\",\"aciklamaVisibility\":1,\"aciklama\":\"<b>Big</b> offer\",\"btnVisibility\":1}";
    /**
     * Every flag is 0 and the url is empty, so nothing shows and tapping the image opens nothing.
     * updateActive 0 keeps both adverts from being update prompts.
     */
    private static final String PLAIN_ADVERT = "{\"updateActive\":0,\"url\":\"\",\"imageVisibility\":0,"
            + "\"aciklamaVisibility\":0,\"aciklama\":\"hidden\",\"btnVisibility\":0}";

    /**
     * Besides view types, textView15 and txt_info must carry a non-default typeface and imageView
     * must be animating from the start.
     */
    @Test
    public void launchInflatesTheScreenWithFontsAndAnimation() {
        SplashActivity splash = launch().get();

        for (int id : new int[]{R.id.textView11, R.id.textView12, R.id.textView19, R.id.textView20, R.id.txt_refresh,
                R.id.textView16, R.id.textViewWelcome, R.id.textViewPremium}) {
            assertTrue(splash.findViewById(id) instanceof TextView);
        }
        for (int id : new int[]{R.id.lyt_wait, R.id.lyt_refresh, R.id.lyt_start, R.id.lyt_premium}) {
            assertTrue(splash.findViewById(id) instanceof RelativeLayout);
        }
        assertTrue(splash.findViewById(R.id.imageView3) instanceof ImageView);
        assertTrue(splash.findViewById(R.id.imageView5) instanceof ImageView);
        assertNotSame(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.textView15)).getTypeface());
        assertNotSame(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.txt_info)).getTypeface());
        assertNotNull(splash.findViewById(R.id.imageView).getAnimation());
    }

    @Test
    public void loadedMatchesGoToTheStoreAndStartShowsAfterTwoSeconds() {
        serveMatches(Arrays.asList(match(1, "A", "B", "L1", day(1), "20:00", "50", "30", "20", "5/10", "3/10", "2/10")));
        SplashActivity splash = launch().get();

        // The store fills before the start button appears: start is still GONE just after loading
        // and turns VISIBLE once the looper clock passes the delay. Meanwhile wait and refresh
        // hide and premium shows.
        waitFor(() -> MatchDataStore.getInstance(splash).getAllMatches().size() == 1);
        assertEquals(View.GONE, splash.findViewById(R.id.lyt_start).getVisibility());
        waitFor(() -> splash.findViewById(R.id.lyt_start).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.lyt_wait).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.lyt_refresh).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lyt_premium).getVisibility());
        assertEquals("A", MatchDataStore.getInstance(splash).getAllMatches().get(0).getHomeTeamName());
    }

    /**
     * The default empty list counts as nothing loaded, so refresh shows with the not-loaded toast
     * and premium stays hidden. A 500 and a dropped connection must each show wait and hide
     * refresh at once. Each must then bring refresh back with the no-response toast and no start
     * button.
     */
    @Test
    public void emptyListErrorAndFailureEachOfferRefreshWhichAsksAgain() throws Exception {
        SplashActivity splash = launch().get();
        View refresh = splash.findViewById(R.id.lyt_refresh);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(splash.getString(R.string.maclar_yuklu_degil), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, splash.findViewById(R.id.lyt_premium).getVisibility());

        for (MockResponse failing : new MockResponse[]{new MockResponse().setResponseCode(500),
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)}) {
            responses.put("/ms.php", failing);
            // Reset so the toast checked below is the one this refresh caused.
            ShadowToast.reset();
            refresh.performClick();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.lyt_wait).getVisibility());
            assertEquals(View.GONE, refresh.getVisibility());
            waitFor(() -> refresh.getVisibility() == View.VISIBLE);
            assertEquals(splash.getString(R.string.not_response), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, splash.findViewById(R.id.lyt_start).getVisibility());
        }
        assertTrue(server.getRequestCount() >= 3);
    }

    /**
     * With no stored choice the language follows the device, English here. textView11 and
     * imageView3 pick Turkish and imageView5 English, and the labels are redrawn at once. The last
     * choice is stored, so a fresh launch starts in Turkish.
     */
    @Test
    public void firstLaunchTakesTheDeviceLanguageAndTheLabelsSwitchIt() {
        SplashActivity splash = launch().get();
        assertEquals("en", splash.getLanguage());

        splash.findViewById(R.id.textView11).performClick();
        assertEquals("tr", splash.getLanguage());
        assertEquals("Başla", ((TextView) splash.findViewById(R.id.textView16)).getText().toString());

        splash.findViewById(R.id.imageView5).performClick();
        assertEquals("en", splash.getLanguage());
        assertEquals("Start", ((TextView) splash.findViewById(R.id.textView16)).getText().toString());

        splash.findViewById(R.id.imageView3).performClick();
        SplashActivity later = launch().get();
        assertEquals("tr", later.getLanguage());
        assertEquals("Yenile", ((TextView) later.findViewById(R.id.txt_refresh)).getText().toString());
    }

    @Test
    public void advertsShowWithTheirVisibilityFlagsAndClose() throws Exception {
        String image = server.url("/advert.png").toString();
        // The image is served by the same mock server; three bytes are enough for the dialog to
        // fetch something.
        responses.put("/advert.png", new MockResponse().setBody(new okio.Buffer().write(new byte[]{1, 2, 3})));
        responses.put("/getReklamMs.php", new MockResponse().setBody("[" + String.format(IMAGE_ADVERT, image) + "," + PLAIN_ADVERT + "]"));
        SplashActivity splash = launch().get();
        // Each advert in the array opens its own dialog, and the test reads them in array order.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);

        Dialog full = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Big offer", ((TextView) full.findViewById(R.id.txt_reklam)).getText().toString());
        assertEquals(View.VISIBLE, full.findViewById(R.id.networking_image).getVisibility());
        // Waiting for a fourth request lets the image fetch happen on top of the three startup
        // calls.
        waitFor(() -> server.getRequestCount() >= 4);
        full.findViewById(R.id.btn_incele).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/a", opened.getDataString());

        Dialog plain = ShadowDialog.getShownDialogs().get(1);
        assertEquals(View.GONE, plain.findViewById(R.id.networking_image).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.txt_reklam).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.btn_incele).getVisibility());
        // The plain advert's url is empty, so tapping its hidden image starts nothing; imageView7
        // closes the dialog.
        plain.findViewById(R.id.networking_image).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        plain.findViewById(R.id.imageView7).performClick();
        assertFalse(plain.isShowing());
    }

    @Test
    public void updateDialogOnlyWhenTheVersionDiffersAndConfigSetsTheDisplayLimit() {
        // Both entries have updateActive 1, but only one dialog shows, and its button4 opens the
        // 2.0 entry's url.
        responses.put("/getReklamMs.php", new MockResponse().setBody("[{\"updateActive\":1,\"updateVersion\":\"1.0\",\"url\":\"u1\"},"
                + "{\"updateActive\":1,\"updateVersion\":\"2.0\",\"url\":\"https://example.com/new\"}]"));
        // Only the first config entry's period, 3, becomes the display limit; the 9 is ignored.
        responses.put("/advertconfig.php", new MockResponse().setBody("[{\"period\":3},{\"period\":9}]"));
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && MatchDataStore.getInstance(splash).getDisplayLimit() == 3);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
        assertEquals("https://example.com/new", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    /**
     * textView19 and textView20 open Instagram and Facebook pages as ACTION_VIEW data. lyt_premium
     * starts billing and lyt_start starts analysis, each read back as the next started intent.
     */
    @Test
    public void linksOpenTheirPagesBillingAndAnalysis() {
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.textView19).performClick();
        assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().startsWith("https://www.instagram.com/"));
        splash.findViewById(R.id.textView20).performClick();
        assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
        splash.findViewById(R.id.lyt_premium).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.lyt_start).performClick();
        assertEquals(AnalysisActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
