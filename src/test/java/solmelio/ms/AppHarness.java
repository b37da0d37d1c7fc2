/*
 * Gives each Robolectric test a fresh app wired to a local MockWebServer. Before every test it
 * clears the app's singletons and answers known paths from the responses map. It points the app at
 * the server through the ms.baseUrl system property. Tests edit responses or call serveMatches
 * before launching, then use launch or openAnalysis to start screens and waitFor to let replies
 * from server threads reach the main looper. day and match build the fixture data.
 */
package solmelio.ms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import solmelio.ms.data.MatchDataStore;
import solmelio.ms.data.PremiumStore;
import solmelio.ms.image.ImageRequestManager;
import solmelio.ms.models.ModelOranIstatistikMs;

/** Runs the app against a MockWebServer standing in for the match server; each path answers from responses. */
public abstract class AppHarness {

    protected final MockWebServer server = new MockWebServer();
    /**
     * Read on the dispatcher thread for every request, so a later put changes what the next
     * request gets; the refresh tests rely on that.
     */
    protected final Map<String, MockResponse> responses = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Each singleton's static instance field is nulled by reflection, so stored matches,
        // premium state and images from an earlier test in the same JVM do not carry over.
        for (Class<?> singleton : new Class<?>[]{MatchDataStore.class, PremiumStore.class, ImageRequestManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Defaults are empty JSON arrays, so a test that overrides nothing gets no matches,
        // adverts or advert config. Any other path gets a 404.
        responses.put("/ms.php", new MockResponse().setBody("[]"));
        responses.put("/getReklamMs.php", new MockResponse().setBody("[]"));
        responses.put("/advertconfig.php", new MockResponse().setBody("[]"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = responses.get(request.getPath());
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Set after start because the server's port is known only then.
        System.setProperty("ms.baseUrl", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void serveMatches(List<ModelOranIstatistikMs> matches) {
        // The list is serialized now, so later changes to it are not served until this is called
        // again.
        responses.put("/ms.php", new MockResponse().setBody(new Gson().toJson(matches)));
    }

    /** The launcher's start of the app: the MAIN/LAUNCHER intent of the manifest. */
    protected ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("solmelio.ms", SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Launches the splash, waits for its start button and taps it, as a user opens the analysis screen. */
    protected AnalysisActivity openAnalysis() {
        SplashActivity splash = launch().get();
        View start = splash.findViewById(R.id.lyt_start);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        // Under Robolectric the start tap only records an intent, so the analysis activity is
        // built from that intent, keeping its extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AnalysisActivity.class, next).setup().get();
    }

    /** Runs the main looper, advancing its clock, until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time, while each pass moves the looper's clock
        // on by 100 ms. A posted two-second delay therefore passes in about twenty passes, and the
        // short sleep gives server threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more so a timeout fails with this message instead of letting the test
        // continue.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** A day relative to today as yyyy-MM-dd. */
    protected static String day(int offset) {
        // Uses the default calendar and time zone: day(-1) is yesterday and day(1) tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    protected static ModelOranIstatistikMs match(int code, String home, String away, String league, String date, String time,
                                                 String ms1, String ms0, String ms2, String ms1Count, String ms0Count, String ms2Count) {
        ModelOranIstatistikMs match = new ModelOranIstatistikMs();
        match.setCode(code);
        match.setHomeTeamName(home);
        match.setAwayTeamName(away);
        match.setTournamentShortName(league);
        // The league id is the name's hash, so matches given the same league string share one id.
        match.setTournamentId(league.hashCode());
        match.setMatchDate(date);
        match.setMatchTime(time);
        match.setMs1Result(ms1);
        match.setMs0Result(ms0);
        match.setMs2Result(ms2);
        match.setMs1Count(ms1Count);
        match.setMs0Count(ms0Count);
        match.setMs2Count(ms2Count);
        return match;
    }
}
