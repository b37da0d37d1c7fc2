/*
 * Shows stored matches with outcome statistics and lets the user narrow them by date, league, an
 * upcoming-only checkbox and a text search, or sort all matches with one of three outcome
 * comparators. Tapping a match opens a dialog of bar charts for it. Match data comes from the
 * MatchDataStore singleton. Spinner, checkbox and sort changes each build a fresh MatchListAdapter
 * and set it on the RecyclerView; a non-empty search filters the current adapter instead.
 * initViews looks up every view and attaches every listener, so it must run after a layout is set,
 * and onCreate runs it twice. Counters in onMatchClick and in the dialog's navigation buttons call
 * showAd every getDisplayLimit() steps, and premium status decides whether a match's charts are
 * shown or the billing screen opens.
 */
package solmelio.ms;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import solmelio.ms.data.MatchDataStore;
import solmelio.ms.data.PremiumStore;
import solmelio.ms.models.ModelOranIstatistikMs;
import solmelio.ms.ui.DropDownAdapter;
import solmelio.ms.ui.MatchListAdapter;

/**
 * Hosts the match list and is the click listener of every adapter it creates, so taps from any of
 * them land in onMatchClick.
 */
public class AnalysisActivity extends BaseActivity implements  MatchListAdapter.MatchClickListener{

    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Date option chosen in the date spinner, read from getDateFilterOptions at the selected
     * position; public and static so it can be read without an instance of this activity.
     */
    public static String selectedDate="";

    /**
     * League name chosen in the league spinner, read from leagueNames at the selected position.
     */
    public static String selectedLeague = "";
    /**
     * Snapshot of all stored matches taken in initViews; it backs only the first adapter, and
     * later lists are built fresh rather than written back here.
     */
    private List<ModelOranIstatistikMs> matches;
    private MatchListAdapter matchAdapter;
    private RecyclerView matchList;
    private Spinner leagueSpinner;
    private Spinner dateSpinner;
    private CheckBox filterCheckBox;
    /**
     * Filled together with leagueCounts from getTournamentFilterOptions, so index i of each list
     * refers to the same league; this list also backs the league spinner.
     */
    private ArrayList<String> leagueNames;
    private ArrayList<Integer> leagueCounts;
    private Dialog resultDialog;
    private RelativeLayout msLayout;
    private TextView ms1Text;
    private TextView ms0Text;
    private TextView ms2Text;
    private EditText searchEdit;
    private Switch filterSwitch;
    private LinearLayout analysesFilterLayout;
    private RadioButton ms1Radio;
    private RadioButton ms0Radio;
    private RadioButton ms2Radio;
    private RadioGroup radioGroup;
    /**
     * Counts match taps. onMatchClick shows an ad whenever the count reaches a multiple of
     * getDisplayLimit(); with a limit of 3 that happens on the 3rd, 6th and 9th tap.
     */
    private int matchShownCount = 0;
    /**
     * Counts previous/next presses in the result dialog, kept apart from matchShownCount so each
     * path paces its own ads.
     */
    private int dialogNavCount = 0;
    private RelativeLayout defaultFilterLayout;
    private RelativeLayout overlayLayout;
    private TextView titleView;

    /**
     * Position of the dialog's match within the store's getFilteredMatches list, moved by the
     * previous and next buttons.
     */
    private int currentMatchIndex = 0;
    private View dialogView = null;
    /**
     * Created on the main thread, so posted runnables run there; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Passed to every UnityAds.initialize call in this activity.
     */
    public final UnityAdsListener adsListener = new UnityAdsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        // Starts the Unity Ads SDK with adsListener; showAd calls initialize again when no
        // placement is ready.
        UnityAds.initialize(AnalysisActivity.this, "YOUR_UNITY_GAME_ID", adsListener);

        // Sets the layout for the language from getLanguage(); initViews must follow, because it
        // looks up views in whichever layout is current.
        setLocaleContentView(getLanguage(),R.layout.activity_analysis);

        initViews();




        // After 2 seconds the locale layout is applied again and every view, listener and adapter
        // is rebuilt. showAd() runs 10 seconds after that, 12 seconds after onCreate. onDestroy
        // drops both if the screen is left earlier.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLocaleContentView(getLanguage(),R.layout.activity_analysis);

                initViews();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAd();
                    }
                },10000);





            }
        },2000);
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null)
            adView.resume();
    }

    @Override
    public void onPause() {
        if(adView!=null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(adView!=null)
            adView.destroy();
        // A null token removes every pending callback and message, which cancels the 2-second
        // rebuild and the delayed showAd if they haven't run yet.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Looks up all views in the current layout, starts the ad SDK, loads an interstitial, reads
     * all stored matches, fills the spinners and attaches every listener. Each call replaces the
     * previous adapter, interstitial and league lists, so calling it again after a layout change
     * rebuilds the screen from scratch.
     */
    private void initViews(){
        searchEdit = (EditText) findViewById(R.id.editText);
        titleView = (TextView) findViewById(R.id.textView8);
        defaultFilterLayout = (RelativeLayout) findViewById(R.id.lyt_default_filter);
        overlayLayout = (RelativeLayout) findViewById(R.id.lyt_overlay);
        analysesFilterLayout = (LinearLayout) findViewById(R.id.lyt_analyses_filter);
        radioGroup = (RadioGroup) findViewById(R.id.rdGroup);
        ms1Radio = (RadioButton) findViewById(R.id.radioButton2);
        ms0Radio = (RadioButton) findViewById(R.id.radioButton);
        ms2Radio = (RadioButton) findViewById(R.id.radioButton3);
        filterSwitch = (Switch) findViewById(R.id.switch1);
        // The title uses a font loaded from the app's assets.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "dominiq.otf");
        titleView.setTypeface(customFont);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // A new interstitial is created on each call; the listener below loads the next one after
        // each close, so showAd can find one ready.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        interstitialAd.loadAd(new AdRequest.Builder()
                .build());

        matches = new ArrayList<>();
        matches.addAll(MatchDataStore.getInstance(getApplicationContext()).getAllMatches());
        matchList = (RecyclerView) findViewById(R.id.recyclerview_matchlist);
        leagueSpinner = (Spinner) findViewById(R.id.spinner_lig);
        dateSpinner = (Spinner) findViewById(R.id.spinner_tarih);
        leagueNames = new ArrayList<>();
        leagueCounts = new ArrayList<>();
        // Must come after leagueNames and leagueCounts are created, because loadSpinners appends
        // to them.
        loadSpinners();
        filterCheckBox = (CheckBox) findViewById(R.id.checkBox);
        matchAdapter = new MatchListAdapter(this, matches);
        matchAdapter.setClickListener(this);
        matchList.setAdapter(matchAdapter);
        matchList.setLayoutManager(new LinearLayoutManager(this));
        // Only onAdClosed acts: once an interstitial is dismissed it requests a new one, because a
        // shown interstitial can't be shown again.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder()
                        .build());
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        filterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on swaps the spinner filters for the radio group and sorts by
                // whichever radio is checked; with no radio checked, the current list stays.
                if (isChecked) {
                    analysesFilterLayout.setVisibility(View.VISIBLE);
                    defaultFilterLayout.setVisibility(View.GONE);
                    if (ms1Radio.isChecked()) {
                        sortByRatio(R.id.radioButton2);
                    } else if (ms0Radio.isChecked()) {
                        sortByRatio(R.id.radioButton);
                    } else if (ms2Radio.isChecked()) {
                        sortByRatio(R.id.radioButton3);
                    }

                } else {
                    analysesFilterLayout.setVisibility(View.GONE);
                    defaultFilterLayout.setVisibility(View.VISIBLE);


                    // Switching back restores the spinner-driven list. sortByRatio() works on all
                    // matches and ignores the date, league and checkbox filters. With no stored
                    // matches the date spinner has no selection (-1), taken as the "all" option.
                    selectedDate = MatchDataStore.getInstance(getApplicationContext()).getDateFilterOptions(getLanguage()).get(Math.max(dateSpinner.getSelectedItemPosition(), 0));
                    String date = "";
                    String league = "";

                    // Spinner position 0 means no date filter, so date stays empty; any other
                    // position uses the item's text.
                    if (dateSpinner.getSelectedItemPosition() > 0) {
                        date = dateSpinner.getSelectedItem().toString();
                    }
                    // The localized today label is replaced by the current date as yyyy-MM-dd, the
                    // same form loadSpinners and fillCharts compare dates against.
                    if (date.equals(getResources().getString(R.string.today))) {
                        Date d = new Date();
                        date = new SimpleDateFormat("yyyy-MM-dd").format(d);
                    }


                    if (leagueSpinner.getSelectedItemPosition() > 0) {
                        league = leagueSpinner.getSelectedItem().toString();
                    }
                    List<ModelOranIstatistikMs> templist = new ArrayList<>();

                    templist.addAll(fetchMatches(date, league));
                    matchAdapter = new MatchListAdapter(AnalysisActivity.this, templist);
                    matchAdapter.setClickListener(AnalysisActivity.this);
                    matchList.setAdapter(matchAdapter);

                }
            }
        });

        // Every radio change re-sorts all matches, whether or not the switch is on.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                sortByRatio(checkedId);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("char", s + "---");
                Log.d("ife geldi", "charsequense " + s.length());
                // An empty search rebuilds the list from the spinner and checkbox state. Any other
                // text goes to the current adapter's Filter, so it narrows whatever list is on
                // screen, whether sorted or spinner-filtered.
                if (s.length() == 0) {
                    Log.d("ife geldi", "charsequense " + s.length());
                    String date = "";
                    String league = "";

                    if (dateSpinner.getSelectedItemPosition() > 0) {
                        date = dateSpinner.getSelectedItem().toString();
                    }
                    if (date.equals(getResources().getString(R.string.today))) {
                        Date d = new Date();
                        date = new SimpleDateFormat("yyyy-MM-dd").format(d);
                    }


                    if (leagueSpinner.getSelectedItemPosition() > 0) {
                        league = leagueSpinner.getSelectedItem().toString();
                    }

                    matchAdapter = new MatchListAdapter(AnalysisActivity.this, fetchMatches(date, league));
                    matchAdapter.setClickListener(AnalysisActivity.this);
                    matchList.setAdapter(matchAdapter);
                } else {
                    matchAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        filterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String date = "";
                String league = "";
                if (isChecked) {
                    if (dateSpinner.getSelectedItemPosition() > 0) {
                        date = dateSpinner.getSelectedItem().toString();
                    }
                    if (date.equals(getResources().getString(R.string.today))) {
                        Date d = new Date();
                        date = new SimpleDateFormat("yyyy-MM-dd").format(d);
                    }


                    if (leagueSpinner.getSelectedItemPosition() > 0) {
                        league = leagueSpinner.getSelectedItem().toString();
                    }


                    // isChecked is already true when this runs, so fetchMatches has already
                    // applied getUpcomingMatches through filterByCheckBox, and this call runs it
                    // again on that result.
                    matchAdapter = new MatchListAdapter(AnalysisActivity.this,
                            MatchDataStore.getInstance(getApplicationContext()).getUpcomingMatches(
                                    fetchMatches(date, league)));
                    matchAdapter.setClickListener(AnalysisActivity.this);
                    matchList.setAdapter(matchAdapter);

                } else {
                    // Unchecked: the list is rebuilt from the same spinner positions without
                    // upcoming-only narrowing.
                    if (dateSpinner.getSelectedItemPosition() > 0) {
                        date = dateSpinner.getSelectedItem().toString();
                    }
                    if (leagueSpinner.getSelectedItemPosition() > 0) {
                        league = leagueSpinner.getSelectedItem().toString();
                    }
                    matchAdapter = new MatchListAdapter(AnalysisActivity.this, fetchMatches(date, league));
                    matchAdapter.setClickListener(AnalysisActivity.this);
                    matchList.setAdapter(matchAdapter);
                }
            }
        });


        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter is built from getDateFilterOptions with the same language
                // in loadSpinners, so position indexes the option that was chosen.
                selectedDate = MatchDataStore.getInstance(getApplicationContext()).getDateFilterOptions(getLanguage()).get(position);
                String date = "";
                String league = "";

                if (dateSpinner.getSelectedItemPosition() > 0) {
                    date = dateSpinner.getSelectedItem().toString();
                }
                if (date.equals(getResources().getString(R.string.today))) {
                    Date d = new Date();
                    date = new SimpleDateFormat("yyyy-MM-dd").format(d);
                }

                if (leagueSpinner.getSelectedItemPosition() > 0) {
                    league = leagueSpinner.getSelectedItem().toString();
                }
                List<ModelOranIstatistikMs> templist = new ArrayList<>();

                templist.addAll(fetchMatches(date, league));
                matchAdapter = new MatchListAdapter(AnalysisActivity.this, templist);
                matchAdapter.setClickListener(AnalysisActivity.this);
                matchList.setAdapter(matchAdapter);
                // The not-found toast appears only with the upcoming-only checkbox on; an empty
                // list with the checkbox off shows no toast.
                if (templist.size() == 0 && filterCheckBox.isChecked()) {
                    Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.match_not_found), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // leagueNames was filled in the same order the league spinner's adapter received
                // it, so position maps straight to the name.
                selectedLeague = leagueNames.get(position);
                String date = "";
                String league = "";

                if (leagueSpinner.getSelectedItemPosition() > 0) {
                    league = leagueSpinner.getSelectedItem().toString();
                }

                if (dateSpinner.getSelectedItemPosition() > 0) {
                    date = dateSpinner.getSelectedItem().toString();
                }
                if (date.equals(getResources().getString(R.string.today))) {
                    Date d = new Date();
                    date = new SimpleDateFormat("yyyy-MM-dd").format(d);
                }


                List<ModelOranIstatistikMs> templist = new ArrayList<>();

                templist.addAll(fetchMatches(date, league));
                matchAdapter = new MatchListAdapter(AnalysisActivity.this, templist);
                matchAdapter.setClickListener(AnalysisActivity.this);
                matchList.setAdapter(matchAdapter);
                if (templist.size() == 0 && filterCheckBox.isChecked()) {
                    Toast.makeText(AnalysisActivity.this, getResources().getString(R.string.match_not_found), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
    }



    /**
     * Every tap advances matchShownCount, so an ad can show even when the tap then leads to
     * billing. A non-premium user tapping a match with significant odds goes to BillingActivity
     * and this activity finishes; every other tap opens the result dialog.
     */
    @Override
    public void onMatchClick(ModelOranIstatistikMs match,int index) {
        matchShownCount++;
        if (matchShownCount % MatchDataStore.getInstance(getApplicationContext()).getDisplayLimit() == 0)
            showAd();
        if (!isPremium() && MatchDataStore.getInstance(getApplicationContext()).getSignificantOdds(match) != null) {
            startActivity(new Intent(this, BillingActivity.class));
            finish();
        } else
            showResultDialog(match, index);
    }

    /**
     * Builds a new dialog for each match. Previous and next dismiss the current dialog and call
     * this method again with the neighbouring match, so one dialog is open at a time.
     */
    private void showResultDialog(ModelOranIstatistikMs match, int index) {
        currentMatchIndex = index;
        resultDialog = new Dialog(this);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_result, null);
        resultDialog.setContentView(dialogView);
        resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dialog takes 95% of the screen width and 85% of its height, truncated to whole
        // pixels; on a 1080×1920 display that is 1026×1632.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
        resultDialog.getWindow().setLayout(width, height);
        resultDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button previousBtn = (Button) resultDialog.findViewById(R.id.button3);
        Button nextBtn = (Button) resultDialog.findViewById(R.id.button);
        Button closeBtn = (Button) resultDialog.findViewById(R.id.button2);

        RelativeLayout onlyPremiumLayout = (RelativeLayout) resultDialog.findViewById(R.id.lyt_only_premium_dialog);
        LinearLayout chartLyt = (LinearLayout) resultDialog.findViewById(R.id.lyt_barchart_content);
        TextView onlyPremiumTxtv = (TextView) resultDialog.findViewById(R.id.textViewOnlyPremiumDialog);
        msLayout = (RelativeLayout) resultDialog.findViewById(R.id.lyt_ms);
        ms1Text = (TextView) resultDialog.findViewById(R.id.textView4MS);
        ms0Text = (TextView) resultDialog.findViewById(R.id.textView5MS);
        ms2Text = (TextView) resultDialog.findViewById(R.id.textView5MS2);
        // Outcome labels use the Ms prefix for Turkish and FT for every other language.
        if (getLanguage().equals("tr")) {
            ms1Text.setText("Ms1");
            ms0Text.setText("Ms0");
            ms2Text.setText("Ms2");
        } else {
            ms1Text.setText("FT1");
            ms0Text.setText("FT0");
            ms2Text.setText("FT2");
        }
        previousBtn.setText(getResources().getString(R.string.previous_match));
        nextBtn.setText(getResources().getString(R.string.next_match));

        // A non-null getSignificantOdds value marks a premium-only match. Non-premium users see
        // the lock layout instead of charts; premium users see the charts plus the premium note.
        // Matches reached through previous/next skip onMatchClick's billing check, so this branch
        // is where those get locked.
        Double onlyPremium = MatchDataStore.getInstance(getApplicationContext()).getSignificantOdds(match);
        if (onlyPremium != null && !PremiumStore.getInstance(getApplicationContext()).isPremium()) {
            onlyPremiumLayout.setVisibility(View.VISIBLE);
            chartLyt.setVisibility(View.GONE);
        } else {
            onlyPremiumLayout.setVisibility(View.GONE);
            chartLyt.setVisibility(View.VISIBLE);
            if (onlyPremium != null)
                onlyPremiumTxtv.setVisibility(View.VISIBLE);
            else
                onlyPremiumTxtv.setVisibility(View.GONE);
            fillCharts(match);

        }

        // Tapping the lock opens billing but, unlike onMatchClick, keeps this activity open.
        onlyPremiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnalysisActivity.this, BillingActivity.class);
                startActivity(intent);
            }
        });

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNavCount++;
                if (dialogNavCount % MatchDataStore.getInstance(getApplicationContext()).getDisplayLimit() == 0)
                    showAd();
                resultDialog.dismiss();
                // Steps back with wrap-around: from index 0 it jumps to the last index of
                // getFilteredMatches, which is index 4 when the list holds 5 matches.
                currentMatchIndex = currentMatchIndex - 1;
                if (currentMatchIndex < 0)
                    currentMatchIndex = MatchDataStore.getInstance(getApplicationContext()).getFilteredMatches().size() - 1;
                // Navigation walks the store's getFilteredMatches list rather than the adapter's
                // list, so currentMatchIndex refers to that list.
                showResultDialog(MatchDataStore.getInstance(getApplicationContext()).getFilteredMatches().get(
                        currentMatchIndex), currentMatchIndex);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNavCount++;
                if (dialogNavCount % MatchDataStore.getInstance(getApplicationContext()).getDisplayLimit() == 0)
                    showAd();
                resultDialog.dismiss();
                currentMatchIndex = currentMatchIndex + 1;
                // Steps forward with wrap-around: past the last index it returns to 0, so with 5
                // matches index 4 goes to 0.
                if (currentMatchIndex > MatchDataStore.getInstance(getApplicationContext()).getFilteredMatches().size() - 1)
                    currentMatchIndex = 0;
                showResultDialog(MatchDataStore.getInstance(getApplicationContext()).getFilteredMatches().get(
                        currentMatchIndex), currentMatchIndex);


            }
        });
        resultDialog.show();
    }

    /**
     * Fills the date spinner, the league lists and the league spinner from the store, then
     * preselects today's date option if it is present. With no stored matches it shows a toast and
     * leaves both spinners without adapters. runOnUiThread runs the block immediately when called
     * on the main thread, as it is from initViews.
     */
    private void loadSpinners() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MatchDataStore.getInstance(getApplicationContext()).getAllMatches().size() > 0) {
                    DropDownAdapter dateAdapter = new DropDownAdapter(AnalysisActivity.this, MatchDataStore.getInstance(getApplicationContext()).getDateFilterOptions(getLanguage()), 1);
                    dateSpinner.setAdapter(dateAdapter);

                    Map<String, Integer> ligler = MatchDataStore.getInstance(getApplicationContext()).getTournamentFilterOptions(getLanguage());
                    // Map iteration order decides the league spinner's order, and leagueNames and
                    // leagueCounts are appended in step.
                    for (Map.Entry<String, Integer> entry : ligler.entrySet()) {
                        leagueNames.add(entry.getKey());
                        leagueCounts.add(entry.getValue());
                    }
                    DropDownAdapter ligAdapter = new DropDownAdapter(AnalysisActivity.this, leagueNames, 2);
                    leagueSpinner.setAdapter(ligAdapter);

                    ArrayList<String> list = MatchDataStore.getInstance(getApplicationContext()).getDateFilterOptions(getLanguage());


                    if (list != null && list.size() > 0) {
                        Date d = new Date();
                        String now = new SimpleDateFormat("yyyy-MM-dd").format(d);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(now)) {
                                // Selecting an option lets the date listener rebuild the list for
                                // that date; if several options equal today's date, the last match
                                // wins.
                                dateSpinner.setSelection(i, true);
                            }
                        }
                    }


                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.matches_not_installed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * When the checkbox is checked this returns the store's getUpcomingMatches of the list;
     * otherwise it returns the same list.
     */
    private List<ModelOranIstatistikMs> filterByCheckBox(List<ModelOranIstatistikMs> list) {
        if (filterCheckBox.isChecked()) {
            return MatchDataStore.getInstance(getApplicationContext()).getUpcomingMatches(list);
        }
        return list;
    }

    /**
     * Returns matches for the given date and league, sorted by ModelOranIstatistikMs.orderByDateTime
     * and then narrowed by the checkbox. An empty date or league string means that filter is not
     * applied.
     */
    private List<ModelOranIstatistikMs> fetchMatches(String date, String league) {
        List<ModelOranIstatistikMs> templist = MatchDataStore.getInstance(getApplicationContext()).filterMatches(league, date);
        // Copied into an array because Arrays.sort works on arrays; the sorted order is then
        // written back into templist.
        ModelOranIstatistikMs[] orders = new ModelOranIstatistikMs[templist.size()];

        for (int i = 0; i < templist.size(); i++) {
            orders[i] = templist.get(i);
        }
        // Arrays.sort on objects is stable, so matches with equal dates and times keep the order
        // filterMatches returned.
        Arrays.sort(orders, ModelOranIstatistikMs.orderByDateTime);
        templist.clear();

        for (ModelOranIstatistikMs s : orders
                ) {
            templist.add(s);
        }
        // Checkbox narrowing runs last, on the already sorted list.
        templist = filterByCheckBox(templist);
        return templist;
    }

    /**
     * Fills the dialog's three bar charts and its texts for one match. Each chart shows one bar of
     * count against a left axis from 0 to total. For example, an ms1 value of "7/10" gives a bar
     * of 7 on a 0–10 axis with the six labels 0, 2, 4, 6, 8 and 10, and a legend reading the label
     * followed by (7/10).
     */
    private void fillCharts(ModelOranIstatistikMs match) {
        String ms1 = getResources().getString(R.string.count_ms1);
        String ms0 = getResources().getString(R.string.count_ms0);
        String ms2 = getResources().getString(R.string.count_ms2);

        int ms1Count = 0;
        int ms1TotalCount = 0;

        int ms0Count = 0;
        int ms0TotalCount = 0;

        int ms2Count = 0;
        int ms2TotalCount = 0;
        // counts are stored as "count/total"; parsing stops at the first malformed value
        try {
            // Each total is parsed before its count: "7/10" splits on the slash into "7" and "10".
            // If the ms0 value is "5", with no slash, index 1 throws, so ms1 keeps its parsed
            // numbers while ms0 and ms2 all stay 0.
            ms1TotalCount = Integer.parseInt(match.getMs1Count().split("\\/")[1]);
            ms1Count = Integer.parseInt(match.getMs1Count().split("\\/")[0]);

            ms0TotalCount = Integer.parseInt(match.getMs0Count().split("\\/")[1]);
            ms0Count = Integer.parseInt(match.getMs0Count().split("\\/")[0]);

            ms2TotalCount = Integer.parseInt(match.getMs2Count().split("\\/")[1]);
            ms2Count = Integer.parseInt(match.getMs2Count().split("\\/")[0]);
        } catch (Exception e) {
        }
        BarChart mBarChart = (BarChart) resultDialog.findViewById(R.id.barchart2MS);
        TextView hometeamName = (TextView) resultDialog.findViewById(R.id.textView2MS);
        TextView awayteamName = (TextView) resultDialog.findViewById(R.id.textView3MS);
        TextView ms1ResultTxt = (TextView) resultDialog.findViewById(R.id.textView6MS);
        TextView ms0ResultTxt = (TextView) resultDialog.findViewById(R.id.textView7MS);
        TextView ms2ResultTxt = (TextView) resultDialog.findViewById(R.id.textView6MS2);
        TextView dateTimeTxt = (TextView) resultDialog.findViewById(R.id.textView17MS);
        dateTimeTxt.setText(match.getMatchDate() + "   " + match.getMatchTime());
        try {
            Date d = new Date();
            String now = new SimpleDateFormat("yyyy-MM-dd").format(d);
            // A match dated today shows the localized today label instead of its date.
            if (now.equals(match.getMatchDate())) {
                dateTimeTxt.setText(getResources().getString(R.string.today) + "   " + match.getMatchTime());
            }
        } catch (Exception e) {

        }
        // Result values are shown with a leading percent sign.
        ms0ResultTxt.setText("%" + match.getMs0Result());
        ms1ResultTxt.setText("%" + match.getMs1Result());
        ms2ResultTxt.setText("%" + match.getMs2Result());
        hometeamName.setText(match.getHomeTeamName());
        awayteamName.setText(match.getAwayTeamName());
        List<String> xValues = new ArrayList<>();
        // One empty x label for the single bar entry at x index 0.
        xValues.add("");
        ArrayList<BarEntry> yValues = new ArrayList<>();
        yValues.add(new BarEntry(ms1Count, 0));
        BarDataSet mBarDataSet = new BarDataSet(yValues, ms1 + " (" + ms1Count + "/" + ms1TotalCount + ")");
        mBarChart.setMaxVisibleValueCount(ms1TotalCount);
        mBarDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        mBarDataSet.setValueTextColor(Color.WHITE);
        mBarDataSet.setValueTextSize(15f);
        BarData mBarData = new BarData(xValues, mBarDataSet);
        mBarChart.getLegend().setTextColor(Color.parseColor("#ffffff"));
        mBarChart.setData(mBarData);
        // The bar grows from zero over one second each time a dialog opens.
        mBarChart.animateY(1000);
        mBarChart.getAxisRight().setDrawGridLines(false);
        mBarChart.getAxisRight().setDrawLabels(false);
        mBarChart.setDescription("");
        YAxis yAxis = mBarChart.getAxisLeft();
        yAxis.setTextColor(Color.parseColor("#FFFFFF"));
        yAxis.setGridColor(Color.parseColor("#FFFFFF"));
        yAxis.setTextSize(20f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(1f);
        yAxis.setLabelCount(6, true);
        yAxis.setAxisMaxValue(ms1TotalCount);
        yAxis.setAxisMinValue(0f);

        //ms 0
        {
            // Same setup as the ms1 chart, for ms0 with its own color set.
            mBarChart = (BarChart) resultDialog.findViewById(R.id.barchartMS);
            xValues = new ArrayList<>();
            xValues.add("");
            yValues = new ArrayList<>();
            yValues.add(new BarEntry(ms0Count, 0));
            mBarDataSet = new BarDataSet(yValues, ms0 + " (" + ms0Count + "/" + ms0TotalCount + ")");
            mBarChart.setMaxVisibleValueCount(ms0TotalCount);
            mBarDataSet.setColors(ColorTemplate.PASTEL_COLORS);
            mBarDataSet.setValueTextColor(Color.WHITE);
            mBarDataSet.setValueTextSize(15f);
            mBarData = new BarData(xValues, mBarDataSet);
            mBarChart.getLegend().setTextColor(Color.parseColor("#ffffff"));
            mBarChart.setData(mBarData);
            mBarChart.animateY(1000);
            mBarChart.getAxisRight().setDrawGridLines(false);
            mBarChart.getAxisRight().setDrawLabels(false);
            mBarChart.setDescription("");
            yAxis = mBarChart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#FFFFFF"));
            yAxis.setGridColor(Color.parseColor("#FFFFFF"));
            yAxis.setTextSize(20f);
            yAxis.setDrawAxisLine(true);
            yAxis.setDrawGridLines(true);
            yAxis.setGridLineWidth(1f);
            yAxis.setLabelCount(6, true);
            yAxis.setAxisMaxValue(ms0TotalCount);

            yAxis.setAxisMinValue(0f);
        }
        //ms2
        {
            // Same setup again, for ms2.
            mBarChart = (BarChart) resultDialog.findViewById(R.id.barchart3MS);
            xValues = new ArrayList<>();
            xValues.add("");
            yValues = new ArrayList<>();
            yValues.add(new BarEntry(ms2Count, 0));
            mBarDataSet = new BarDataSet(yValues, ms2 + " (" + ms2Count + "/" + ms2TotalCount + ")");
            mBarChart.setMaxVisibleValueCount(ms2TotalCount);
            mBarDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
            mBarDataSet.setValueTextColor(Color.WHITE);
            mBarDataSet.setValueTextSize(15f);
            mBarData = new BarData(xValues, mBarDataSet);
            mBarChart.getLegend().setTextColor(Color.parseColor("#ffffff"));
            mBarChart.setData(mBarData);
            mBarChart.animateY(1000);
            mBarChart.getAxisRight().setDrawGridLines(false);
            mBarChart.getAxisRight().setDrawLabels(false);
            mBarChart.setDescription("");
            yAxis = mBarChart.getAxisLeft();
            yAxis.setTextColor(Color.parseColor("#FFFFFF"));
            yAxis.setGridColor(Color.parseColor("#FFFFFF"));
            yAxis.setTextSize(20f);
            yAxis.setDrawAxisLine(true);
            yAxis.setDrawGridLines(true);
            yAxis.setGridLineWidth(1f);
            yAxis.setLabelCount(6, true);
            yAxis.setAxisMaxValue(ms2TotalCount);
            yAxis.setAxisMinValue(0f);
        }
    }

    /**
     * Shows all stored matches sorted by the comparator for the radio id: radioButton2 uses the
     * Ms1 comparator, radioButton uses Ms0 and radioButton3 uses Ms2. Any other id keeps the
     * store's order. The date, league, checkbox and search filters don't apply here.
     */
    private void sortByRatio(int id) {

        ModelOranIstatistikMs[] orders = new ModelOranIstatistikMs[MatchDataStore.getInstance(getApplicationContext()).getAllMatches().size()];

        for (int i = 0; i < MatchDataStore.getInstance(getApplicationContext()).getAllMatches().size(); i++) {
            orders[i] = MatchDataStore.getInstance(getApplicationContext()).getAllMatches().get(i);
        }
        if (R.id.radioButton2 == id) {
            Arrays.sort(orders, ModelOranIstatistikMs.yuzdeyeGoreMs1Filtresi);
        } else if (R.id.radioButton == id) {
            Arrays.sort(orders, ModelOranIstatistikMs.yuzdeyeGoreMs0Filtresi);
        } else if (R.id.radioButton3 == id) {
            Arrays.sort(orders, ModelOranIstatistikMs.yuzdeyeGoreMs2Filtresi);
        }
        List<ModelOranIstatistikMs> templist = new ArrayList<>();

        for (ModelOranIstatistikMs s : orders
                ) {
            templist.add(s);
        }

        matchAdapter = new MatchListAdapter(AnalysisActivity.this, templist);
        matchAdapter.setClickListener(AnalysisActivity.this);
        matchList.setAdapter(matchAdapter);
    }

    /**
     * Every callback is empty; the instance only fills initialize's listener parameter.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }
    }

    /**
     * Does nothing for premium users. Otherwise it tries the "rewardedVideo" placement, then the
     * default placement; if neither is ready, it restarts Unity Ads and shows the interstitial if
     * one has loaded. Any exception is dropped, so an ad failure doesn't reach onMatchClick, the
     * navigation buttons or the delayed runnable.
     */
    private void showAd() {

        try {
            if (!isPremium()) {
                if (UnityAds.isReady("rewardedVideo")) {
                    UnityAds.show(this, "rewardedVideo");
                } else {
                    if (UnityAds.isReady())
                        UnityAds.show(this);
                    else {
                        UnityAds.initialize(AnalysisActivity.this, "YOUR_UNITY_GAME_ID", adsListener);
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }
}
