/*
 * Drives the match-list screen end to end under Robolectric. Each test launches the splash through
 * the harness, lets it load the served matches from the mock server and taps start. It then
 * inspects the list's RecyclerView, the filter spinners and the match dialog. shown and row lay
 * the list out so its rows exist, select pushes a spinner choice through the main looper, and text
 * reads dialog labels. The four matches span yesterday, today and tomorrow in two leagues, so
 * date, league, search, sort, premium lock and ad counting each give a distinct order to check.
 */
package solmelio.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solmelio.ms.models.ModelOranIstatistikMs;

@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest extends AppHarness {

    /**
     * Kept so a test can add a match and serve the enlarged list again before opening the screen.
     */
    private List<ModelOranIstatistikMs> served;

    @Before
    public void serveFourMatches() {
        serveMatches(served = new ArrayList<>(Arrays.asList(
                match(11, "Ankara", "Bursa", "L1", day(1), "18:00", "50", "30", "20", "5/10", "3/10", "2/10"),
                match(12, "Cesme", "Denizli", "L2", day(0), "00:00", "80", "10", "10", "8/10", "1/10", "1/10"),
                match(9071, "Edirne", "Fethiye", "L1", day(-1), "20:00", "20", "30.5", "50", "2/10", "3/10", "5/10"),
                match(14, "Giresun", "Hatay", "L2", day(1), "09:00", "10", "60", "30", "1/10", "6/10", "3/10"))));
    }

    /** The home teams of the rows the list shows, in order. */
    private static List<String> shown(AnalysisActivity analysis) {
        // An unlaid-out RecyclerView binds no rows and findViewHolderForAdapterPosition gives
        // null. The list is therefore measured and laid out at a fixed 1000 by 9000 pixels, a
        // height that must hold every row or a later position has no holder to read.
        RecyclerView list = analysis.findViewById(R.id.recyclerview_matchlist);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 9000);
        List<String> homes = new ArrayList<>();
        // Follows the adapter's current count, so the result is the filtered and sorted order the
        // user would see.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            homes.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_home)).getText().toString());
        }
        return homes;
    }

    private static void select(AnalysisActivity analysis, int spinner, int position) {
        ((Spinner) analysis.findViewById(spinner)).setSelection(position);
        // The spinner's selection reaches its listener through a posted message, so the main
        // looper is idled before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The date spinner offers All, then tomorrow, today and yesterday, and starts on today at
     * position 2, so only Cesme is listed. The row and the dropdown entry for today are checked
     * against different colours.
     */
    @Test
    public void listStartsOnTodayAndTheSpinnersAndCheckboxFilterIt() {
        AnalysisActivity analysis = openAnalysis();
        Spinner dates = analysis.findViewById(R.id.spinner_tarih);

        assertEquals(Arrays.asList("All", day(1), day(0), day(-1)), datesOf(dates));
        assertEquals(2, dates.getSelectedItemPosition());
        assertEquals(Arrays.asList("Cesme"), shown(analysis));
        TextView rowDate = row(analysis, 0).findViewById(R.id.txt_date);
        assertEquals("Today", rowDate.getText().toString());
        assertEquals(0xffe61108, rowDate.getCurrentTextColor());
        TextView today = dates.getAdapter().getDropDownView(2, null, dates).findViewById(R.id.textView1);
        assertEquals("Today", today.getText().toString());
        assertEquals(0xffff0000, today.getCurrentTextColor());

        select(analysis, R.id.spinner_tarih, 0);
        // With All chosen the list spans every date, ordered by date then time: yesterday 20:00
        // Edirne, today 00:00 Cesme, then tomorrow's 09:00 Giresun before 18:00 Ankara.
        assertEquals(Arrays.asList("Edirne", "Cesme", "Giresun", "Ankara"), shown(analysis));
        // League position 2 keeps the L2 matches, Cesme and Giresun, in the same order; the
        // checkbox then drops Cesme.
        select(analysis, R.id.spinner_lig, 2);
        assertEquals(Arrays.asList("Cesme", "Giresun"), shown(analysis));
        analysis.findViewById(R.id.checkBox).performClick();
        assertEquals(Arrays.asList("Giresun"), shown(analysis));
        // Yesterday holds only Edirne, which is L1, so with L2 still chosen nothing is left and
        // the not-found toast appears.
        select(analysis, R.id.spinner_tarih, 3);
        assertEquals(0, shown(analysis).size());
        assertEquals(analysis.getString(R.string.match_not_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The cast holds because the date adapter's items are the label strings themselves.
     */
    private static List<String> datesOf(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            items.add((String) spinner.getItemAtPosition(i));
        return items;
    }
    /**
     * Tapping textView11 on the splash switches to Turkish, and the choice outlives that activity.
     * After picking tomorrow, row 0 is Giresun, whose draw count 6/10 appears in the Beraberlik
     * label.
     */
    @Test
    public void theTurkishChoiceCarriesToTheAnalysisScreenAndItsDialog() {
        launch().get().findViewById(R.id.textView11).performClick();
        AnalysisActivity analysis = openAnalysis();
        assertEquals("Hepsi", ((Spinner) analysis.findViewById(R.id.spinner_tarih)).getItemAtPosition(0));
        assertEquals("Bugün", ((TextView) row(analysis, 0).findViewById(R.id.txt_date)).getText().toString());

        select(analysis, R.id.spinner_tarih, 1);
        row(analysis, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ms1 Ms0 Ms2", text(dialog, R.id.textView4MS) + " " + text(dialog, R.id.textView5MS) + " " + text(dialog, R.id.textView5MS2));
        assertEquals("Önceki", text(dialog, R.id.button3));
        assertEquals("Beraberlik (6/10)", ((BarChart) dialog.findViewById(R.id.barchartMS)).getData().getDataSet().getLabel());
    }

    /**
     * Building AnalysisActivity directly skips the splash, so nothing was loaded. Toggling the
     * ratio switch on and off must still return to the default filter layout.
     */
    @Test
    public void withNoStoredMatchesAToastSaysSo() {
        AnalysisActivity analysis = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        assertEquals(analysis.getString(R.string.matches_not_installed), ShadowToast.getTextOfLatestToast());
        analysis.findViewById(R.id.switch1).performClick();
        analysis.findViewById(R.id.switch1).performClick();
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.lyt_default_filter).getVisibility());
    }

    @Test
    public void searchFindsByTeamTimeDateOrCodeAndClearingRestoresTheList() {
        AnalysisActivity analysis = openAnalysis();
        EditText search = analysis.findViewById(R.id.editText);
        // Search spans all dates even with the spinner on today. bursa finds Ankara through its
        // away team, ignoring case. 09:00 finds Giresun by time, yesterday's date finds Edirne,
        // and 9071 finds Edirne by its code.
        String[] queries = {"bursa", "ankara", "09:00", day(-1), "9071"};
        String[] found = {"Ankara", "Ankara", "Giresun", "Edirne", "Edirne"};
        for (int i = 0; i < queries.length; i++) {
            search.setText(queries[i]);
            String expected = found[i];
            // The text filter runs off the main thread, so the list is polled until it equals the
            // single expected row.
            waitFor(() -> shown(analysis).equals(Arrays.asList(expected)));
        }
        // With one match listed, next and previous both wrap round to that same match, Edirne.
        row(analysis, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals("Edirne", text(ShadowDialog.getLatestDialog(), R.id.textView2MS));
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        assertEquals("Edirne", text(ShadowDialog.getLatestDialog(), R.id.textView2MS));
        // Clearing the query restores the date-filtered list, which is still on today.
        search.setText("");
        assertEquals(Arrays.asList("Cesme"), shown(analysis));
    }

    @Test
    public void ratioSwitchSortsAllMatchesByTheChosenPercentageAndSwitchingBackRestores() {
        // Izmir has an empty, a dash and a null percentage and 0/0 counts, and lands last in every
        // ratio sort.
        served.add(match(15, "Izmir", "Kars", "L1", day(1), "10:00", "", "-", null, "0/0", "0/0", "0/0"));
        // The /ms.php body was serialized when serveMatches first ran, so the list must be served
        // again after adding Izmir.
        serveMatches(served);
        AnalysisActivity analysis = openAnalysis();
        // Ratio mode swaps the default filter layout for the analyses one and lists every date,
        // yesterday's Edirne included.
        analysis.findViewById(R.id.switch1).performClick();
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.lyt_analyses_filter).getVisibility());
        assertEquals(View.GONE, analysis.findViewById(R.id.lyt_default_filter).getVisibility());

        // Sorts by home percentage, highest first: 80, 50, 20, 10.
        analysis.findViewById(R.id.radioButton2).performClick();
        assertEquals(Arrays.asList("Cesme", "Ankara", "Edirne", "Giresun", "Izmir"), shown(analysis));
        // Sorts by draw percentage, highest first: 60, 30.5, 30, 10. Edirne's 30.5 is compared as
        // a number and placed above Ankara's 30.
        analysis.findViewById(R.id.radioButton).performClick();
        assertEquals(Arrays.asList("Giresun", "Edirne", "Ankara", "Cesme", "Izmir"), shown(analysis));
        // Sorts by away percentage, highest first: 50, 30, 20, 10.
        analysis.findViewById(R.id.radioButton3).performClick();
        assertEquals(Arrays.asList("Edirne", "Giresun", "Ankara", "Cesme", "Izmir"), shown(analysis));

        // Leaving ratio mode restores the default layout, with the date filter still on today.
        analysis.findViewById(R.id.switch1).performClick();
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.lyt_default_filter).getVisibility());
        assertEquals(Arrays.asList("Cesme"), shown(analysis));
    }

    @Test
    public void tappingAMatchOpensItsResultsAndPreviousAndNextWrapRound() {
        AnalysisActivity analysis = openAnalysis();
        // Tomorrow lists Giresun at 09:00 before Ankara at 18:00, so row 1 is Ankara.
        select(analysis, R.id.spinner_tarih, 1);
        assertEquals(Arrays.asList("Giresun", "Ankara"), shown(analysis));
        row(analysis, 1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ankara", text(dialog, R.id.textView2MS));
        assertEquals("Bursa", text(dialog, R.id.textView3MS));
        // Date and time are joined by three spaces, and each percentage is prefixed with %.
        assertEquals(day(1) + "   18:00", text(dialog, R.id.textView17MS));
        assertEquals("%50 %30 %20", text(dialog, R.id.textView6MS) + " " + text(dialog, R.id.textView7MS) + " " + text(dialog, R.id.textView6MS2));
        assertEquals("FT1", text(dialog, R.id.textView4MS));
        BarChart home = dialog.findViewById(R.id.barchart2MS);
        // Each chart's label carries the raw count string. For Ankara's 5/10 the bar value is the
        // numerator 5 and the left axis tops out at the denominator 10.
        assertEquals("Home wins (5/10)", home.getData().getDataSet().getLabel());
        assertEquals(5f, home.getData().getDataSet().getEntries().get(0).getVal(), 0f);
        assertEquals(10f, home.getAxisLeft().getAxisMaximum(), 0f);
        assertEquals("Draws (3/10)", ((BarChart) dialog.findViewById(R.id.barchartMS)).getData().getDataSet().getLabel());
        assertEquals("Away wins (2/10)", ((BarChart) dialog.findViewById(R.id.barchart3MS)).getData().getDataSet().getLabel());

        // Next from the last row wraps to the first, Giresun, opening a new dialog and dismissing
        // the old one. Previous from Giresun wraps back to Ankara, and button2 closes.
        dialog.findViewById(R.id.button).performClick();
        assertEquals("Giresun", text(ShadowDialog.getLatestDialog(), R.id.textView2MS));
        assertTrue(!dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        assertEquals("Ankara", text(ShadowDialog.getLatestDialog(), R.id.textView2MS));
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Cesme, today's match with a home percentage of 80, is locked for a non-premium user. Its
     * home name is blurred by a mask filter, %80 shows in textView13, and a tap opens billing and
     * finishes the list. setPremium on the old activity is seen by the new one, whose row is plain
     * and whose dialog shows Cesme's 8/10.
     */
    @Test
    public void aSignificantMatchIsLockedForNonPremiumUsersAndPlainForPremiumOnes() {
        AnalysisActivity analysis = openAnalysis();
        View locked = row(analysis, 0);
        assertTrue(((TextView) locked.findViewById(R.id.txt_home)).getPaint().getMaskFilter() != null);
        assertEquals("%80", ((TextView) locked.findViewById(R.id.textView13)).getText().toString());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.textView13).getVisibility());
        locked.performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(analysis).getNextStartedActivity().getComponent().getClassName());
        assertTrue(analysis.isFinishing());

        analysis.setPremium(true);
        AnalysisActivity premium = openAnalysis();
        View plain = row(premium, 0);
        assertEquals(null, ((TextView) plain.findViewById(R.id.txt_home)).getPaint().getMaskFilter());
        assertEquals(View.GONE, plain.findViewById(R.id.textView13).getVisibility());
        plain.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.lyt_only_premium_dialog).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textViewOnlyPremiumDialog).getVisibility());
        assertEquals("Home wins (8/10)", ((BarChart) dialog.findViewById(R.id.barchart2MS)).getData().getDataSet().getLabel());
    }

    /**
     * Period 2 means every second counted tap shows an ad; the static ad counters are reset so
     * only the taps below count. Row taps 1 and 2 give one interstitial. The two next presses are
     * taps 3 and 4, and with a rewarded video ready that video plays in place of an interstitial,
     * since the count only reaches 2 after taps 5 and 6. Premium users get neither over four taps.
     */
    @Test
    public void everyDisplayLimitThTapShowsAnAdToNonPremiumUsersOnly() {
        responses.put("/advertconfig.php", new MockResponse().setBody("[{\"period\":2}]"));
        AnalysisActivity analysis = openAnalysis();
        select(analysis, R.id.spinner_tarih, 1);
        InterstitialAd.shown = 0;
        UnityAds.shown.clear();

        row(analysis, 0).performClick();
        assertEquals(0, InterstitialAd.shown);
        row(analysis, 0).performClick();
        assertEquals(1, InterstitialAd.shown);
        UnityAds.ready.add("rewardedVideo");
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals(Arrays.asList("rewardedVideo"), UnityAds.shown);
        UnityAds.ready.clear();
        row(analysis, 0).performClick();
        row(analysis, 0).performClick();
        assertEquals(2, InterstitialAd.shown);

        analysis.setPremium(true);
        for (int i = 0; i < 4; i++)
            row(analysis, 0).performClick();
        assertEquals(2, InterstitialAd.shown);
        assertEquals(1, UnityAds.shown.size());
    }

    /**
     * Calls shown only so the list is laid out and the requested position has a bound view holder.
     */
    private static View row(AnalysisActivity analysis, int position) {
        shown(analysis);
        return ((RecyclerView) analysis.findViewById(R.id.recyclerview_matchlist)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
