/*
 * Checks the MatchDataStore singleton against matches built with the harness's match helper. It
 * covers when odds count as significant, how league and date filters combine, which matches are
 * upcoming, and which filter options are offered. Every test reaches the same instance through
 * store(), so a test that reads stored matches first replaces them with setAllMatches.
 */
package solmelio.ms.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solmelio.ms.AppHarness;
import solmelio.ms.models.ModelOranIstatistikMs;

@RunWith(RobolectricTestRunner.class)
public class MatchDataStoreTest extends AppHarness {

    private MatchDataStore store() {
        return MatchDataStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Fixes every field except the three odds and their counts, so only the significance rule
     * varies between calls.
     */
    private static ModelOranIstatistikMs odds(String ms1, String ms0, String ms2, String count1, String count0, String count2) {
        return match(1, "H", "A", "L", "2030-01-01", "10:00", ms1, ms0, ms2, count1, count0, count2);
    }

    /**
     * Every match gets odds of 1 and counts of 1/3, far under the 76 the first test needs, so only
     * team, league, date and time set these matches apart.
     */
    private static ModelOranIstatistikMs at(String home, String league, String date, String time) {
        return match(1, home, "A", league, date, time, "1", "1", "1", "1/3", "1/3", "1/3");
    }

    /**
     * Home names keep the list order, so each assert checks order as well as membership.
     */
    private static List<String> homes(List<ModelOranIstatistikMs> matches) {
        List<String> names = new ArrayList<>();
        for (ModelOranIstatistikMs match : matches)
            names.add(match.getHomeTeamName());
        return names;
    }

    @Test
    public void significantOddsNeedSeventySixPercentAndATotalOfTwo() {
        // 76 is the lowest odd that passes, and the winning count 7/9 has a total of 9, over the
        // needed 2.
        assertEquals(76.0, store().getSignificantOdds(odds("76", "14", "10", "7/9", "1/9", "1/9")), 0);
        assertNull(store().getSignificantOdds(odds("75.9", "14", "10.1", "7/9", "1/9", "1/9")));
        // Here ms2 wins with 90, and its count 2/2 has a total of 2, which is just enough.
        assertEquals(90.0, store().getSignificantOdds(odds("5", "5", "90", "0/2", "0/2", "2/2")), 0);
        // The same 90 fails with a total of 1. A count with no slash gives null too, and so does
        // an odd that is not a number.
        assertNull(store().getSignificantOdds(odds("90", "5", "5", "1/1", "0/1", "0/1")));
        assertNull(store().getSignificantOdds(odds("90", "5", "5", "9", "0/9", "0/9")));
        assertNull(store().getSignificantOdds(odds("x", "5", "5", "9/10", "0/10", "0/10")));
    }

    @Test
    public void tiesFavourMs1ThenMs0AndOnlyTheWinnersTotalIsRead() {
        // ms1 and ms0 tie at 80, and ms1 is taken, so its total of 10 is read and ms0's total of 1
        // is ignored.
        assertEquals(80.0, store().getSignificantOdds(odds("80", "80", "0", "8/10", "8/1", "0/1")), 0);
        assertEquals(80.0, store().getSignificantOdds(odds("0", "80", "80", "0/1", "8/10", "8/1")), 0);
        // ms1 beats ms2 on the tie, so its total of 1 gives null even though ms2 has 8/10.
        assertNull(store().getSignificantOdds(odds("80", "0", "80", "8/1", "0/10", "8/10")));
    }

    @Test
    public void filterMatchesCombinesLeagueAndDate() {
        store().setAllMatches(Arrays.asList(at("a", "L1", "2030-01-01", "10:00"), at("b", "L2", "2030-01-01", "11:00"),
                at("c", "L1", "2030-01-02", "12:00")));

        // An empty league or date means no filter on that field, but a null league gives an empty
        // list instead of every match.
        assertEquals(Arrays.asList("a", "b", "c"), homes(store().filterMatches("", "")));
        assertEquals(Arrays.asList("a", "c"), homes(store().filterMatches("L1", "")));
        assertEquals(Arrays.asList("a", "b"), homes(store().filterMatches("", "2030-01-01")));
        assertEquals(Arrays.asList("c"), homes(store().filterMatches("L1", "2030-01-02")));
        assertEquals(0, store().filterMatches(null, "").size());
    }

    @Test
    public void upcomingMatchesStartAfterTheCurrentMinute() {
        Calendar now = Calendar.getInstance();
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        String nowTime = new SimpleDateFormat("HH:mm").format(now.getTime());
        // Two minutes ahead keeps later strictly after the current minute even if the clock turns
        // before the store reads it. The "now" match shares the current minute and must be left
        // out.
        now.add(Calendar.MINUTE, 2);
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now.getTime());

        // The test expects the match whose date cannot be parsed, and the 2099 match after it,
        // both to be left out.
        List<ModelOranIstatistikMs> upcoming = store().getUpcomingMatches(Arrays.asList(at("now", "L", nowDate, nowTime),
                at("later", "L", later.substring(0, 10), later.substring(11)), at("past", "L", "2020-05-05", "23:59"),
                at("bad", "L", "soon", "10:00"), at("after bad", "L", "2099-01-01", "10:00")));

        assertEquals(Arrays.asList("later"), homes(upcoming));
    }

    @Test
    public void dateAndLeagueOptionsStartWithTheLocalizedAllAndKeepFirstSeenOrder() {
        store().setAllMatches(Arrays.asList(at("a", "L2", "2030-01-02", "10:00"), at("b", "L1", "2030-01-01", "11:00"),
                at("c", "L2", "2030-01-02", "12:00")));
        // The later L2 match gets id 99, yet L2 is still expected to map to "L2".hashCode(), so
        // this later id must not change the option's value.
        store().getAllMatches().get(2).setTournamentId(99);

        // Dates come in first-seen order, not sorted, with the Turkish all option first.
        assertEquals(Arrays.asList("Hepsi", "2030-01-02", "2030-01-01"), store().getDateFilterOptions("tr"));
        assertEquals(Arrays.asList("All", "L2", "L1"), new ArrayList<>(store().getTournamentFilterOptions("en").keySet()));
        assertEquals(Integer.valueOf("L2".hashCode()), store().getTournamentFilterOptions("en").get("L2"));
        // The all option maps to -1 in either language.
        assertEquals(Integer.valueOf(-1), store().getTournamentFilterOptions("tr").get("Hepsi"));
    }
}
