/*
 * Splash screen that downloads the match list, caches it in MatchDataStore and then offers the way
 * into the analysis screen. initViews binds the views, builds the Retrofit service and sends the
 * results request. resultsCallback then switches between three panels: wait, start plus premium,
 * or refresh. Each onResume also binds the Play billing service and requests adverts and the
 * advert config. Each advert becomes either an update dialog or an advert dialog, and the first
 * config entry sets the display limit. Switching language reloads the layout and runs initViews
 * again, which rebuilds the service and requests the results again.
 */
package solmelio.ms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import retrofit2.Call;

import solmelio.ms.data.MatchDataStore;
import solmelio.ms.image.ImageRequestManager;
import solmelio.ms.models.Advertisement;
import solmelio.ms.models.GlobalAdvertConfig;
import solmelio.ms.models.ModelOranIstatistikMs;
import solmelio.ms.net.RetrofitFactory;
import solmelio.ms.net.Service;

/**
 * Visibility of the wait, refresh, start and premium layouts is driven only by the results request
 * and the refresh click, so those are the places to change when adding a new loading state.
 */
public class SplashActivity extends BaseActivity {
    private TextView welcomeText, boldText;
    private TextView englishLabel;
    private TextView infoText;
    private TextView turkishLabel;
    private TextView titleText;
    private TextView facebookButton;
    private TextView instagramButton;
    private TextView premiumText;
    private TextView refreshText;
    private Handler handler = new Handler();
    private ImageView englishFlag;
    private ImageView turkishFlag;
    private Timer timer;
    private RelativeLayout refreshLayout;
    private RelativeLayout premiumLayout;
    private RelativeLayout startLayout;
    private RelativeLayout waitLayout;
    private ImageLoader imageLoader;

    /**
     * Holds the dialog built by the most recent showAdvert call; earlier advert dialogs are no
     * longer referenced once a newer one replaces this value.
     */
    private Dialog advertDialog;
    /**
     * Assigned only when showUpdateDialog finds a version mismatch, so it stays null while the
     * installed version matches.
     */
    private Dialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // When getLanguage returns an empty string, the device locale's language code is stored,
        // so later starts keep that choice until the user picks a flag.
        if (getLanguage().equals(""))
            setLanguage(Locale.getDefault().getLanguage());

        // The layout is set again for the chosen language, and initViews must run after this
        // because it looks up views in whatever layout is current.
        setLocaleContentView(getLanguage(), R.layout.activity_splash);

        // Besides binding views, initViews creates the service that onResume relies on, so it has
        // to run before the first onResume.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Bind the Play billing service off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception raised while binding on the worker thread is swallowed
                        // there; the toast below only reports a failure to start the thread
                        // itself.
                        Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        i.setPackage("com.android.vending");
                        bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                    }
                }
            }).start();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "bindService exc:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Each resume requests adverts again and builds new advert and update dialogs. The
        // previous ones are closed here so they do not pile up across resumes.
        if(advertDialog != null && advertDialog.isShowing())
            advertDialog.dismiss();
        if(updateDialog != null && updateDialog.isShowing())
            updateDialog.dismiss();

        // Both requests reuse the service built in initViews; an exception while creating or
        // enqueuing them is ignored, and the splash then just runs without adverts.
        try{
            advertCall = service.getReklam();
            advertCall.enqueue(advertCallback);

            advertConfigCall = service.getAdvertConfig();
            advertConfigCall.enqueue(advertConfigCallback);

        } catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing connection is released here, tied to the activity lifetime rather than to
        // each resume.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Runs on create and on every language switch, so each switch re-reads views from the new
     * layout, makes a fresh service and results list, and sends another results request.
     */
    private void initViews() {
        turkishLabel = (TextView) findViewById(R.id.textView11);
        englishLabel = (TextView) findViewById(R.id.textView12);
        turkishFlag = (ImageView) findViewById(R.id.imageView3);
        englishFlag = (ImageView) findViewById(R.id.imageView5);
        infoText = (TextView) findViewById(R.id.txt_info);
        premiumText = (TextView) findViewById(R.id.textViewPremium);
        instagramButton = (TextView) findViewById(R.id.textView19);
        facebookButton = (TextView) findViewById(R.id.textView20);

        waitLayout = (RelativeLayout) findViewById(R.id.lyt_wait);
        refreshLayout = (RelativeLayout) findViewById(R.id.lyt_refresh);
        startLayout = (RelativeLayout) findViewById(R.id.lyt_start);
        premiumLayout = (RelativeLayout) findViewById(R.id.lyt_premium);

        imageLoader = ImageRequestManager.getInstance(getApplicationContext()).getImageLoader();

        // Both fonts are read from the app assets on every call; a missing file would throw before
        // any listener is wired.
        Typeface tf = Typeface.createFromAsset(getAssets(), "dominiq.otf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "Creamy_Butter_Bold.otf");

        titleText = (TextView) findViewById(R.id.textView15);
        refreshText = (TextView) findViewById(R.id.txt_refresh);
        boldText = (TextView) findViewById(R.id.textView16);
        welcomeText = (TextView) findViewById(R.id.textViewWelcome);

        titleText.setTypeface(tf);
        welcomeText.setTypeface(tf);

        infoText.setTypeface(tf2);
        boldText.setTypeface(tf2);
        premiumText.setTypeface(tf2);
        refreshText.setTypeface(tf2);

        ImageView loader = (ImageView) findViewById(R.id.imageView);
        // The rotating image is the spinner inside the wait layout that stays visible until
        // resultsCallback changes the panels.
        loader.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate));

        serviceFactory = new RetrofitFactory();
        service = serviceFactory.createService(Service.class);
        // A fresh list is made here, which the results callback clears and refills.
        results = new ArrayList<>();

        // The reply is handled by resultsCallback, which decides which of the wait, start or
        // refresh panels is shown.
        resultsCall = service.getSonuclar();
        resultsCall.enqueue(resultsCallback);

        premiumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, BillingActivity.class));
            }
        });

        instagramButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // An exception here, such as ActivityNotFoundException when no app can open
                    // the link, is ignored so the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example.account/"));
                    startActivity(intent);
                } catch (Exception e){

                }
            }
        });

        facebookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page-0000000000000000/"));
                    startActivity(intent);
                } catch (Exception e){

                }
            }
        });

        // The text labels and the flag images share the same two handlers, so either one switches
        // the language.
        englishLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnglish();
            }
        });

        turkishLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTurkish();
            }
        });

        englishFlag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEnglish();
            }
        });

        turkishFlag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTurkish();
            }
        });

        // Returns the screen to the waiting state before resending the request, so a second tap is
        // not possible while the refresh panel is hidden.
        refreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.VISIBLE);
                startLayout.setVisibility(View.GONE);

                resultsCall = service.getSonuclar();
                resultsCall.enqueue(resultsCallback);
            }
        });

        // AnalysisActivity is reached only after a successful load has made this layout visible,
        // by which time MatchDataStore holds the matches.
        startLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, AnalysisActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Makes the premium entry visible and animates it; it is called only after a non-empty results
     * list has been stored.
     */
    private void showPremiumLayout() {
        premiumLayout.setVisibility(View.VISIBLE);

        Animation shape = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shape);
        Animation left_to_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_rigth);
        premiumLayout.startAnimation(left_to_right);
        premiumLayout.startAnimation(shape);
    }

    private void hidePremiumLayout() {
        premiumLayout.setVisibility(View.GONE);
    }

    RetrofitFactory serviceFactory;
    private Service service;
    private Call<List<ModelOranIstatistikMs>> resultsCall;
    private Call<List<Advertisement>> advertCall;
    private Call<List<GlobalAdvertConfig>> advertConfigCall;
    private List<ModelOranIstatistikMs> results;
    /**
     * Handles four outcomes. A successful, non-empty reply caches the list and shows start and
     * premium after a delay. A successful, empty reply shows the maclar_yuklu_degil toast, while
     * an unsuccessful HTTP reply or a network failure shows not_response. In all three non-success
     * cases the refresh panel is shown.
     */
    private retrofit2.Callback<List<ModelOranIstatistikMs>> resultsCallback = new retrofit2.Callback<List<ModelOranIstatistikMs>>() {
        @Override
        public void onResponse(retrofit2.Call<List<ModelOranIstatistikMs>> call, retrofit2.Response<List<ModelOranIstatistikMs>> response) {
            if (response.isSuccessful()) {
                if (response.body().size() > 0) {
                    results.clear();
                    // The list is replaced rather than appended, so a retry after a refresh never
                    // duplicates matches.
                    results.addAll(response.body());

                    if (results.size() > 0) {
                        MatchDataStore.getInstance(getApplicationContext()).setAllMatches(results);

                        // The wait panel stays up for 2000 ms after the data arrives; e.g. a reply
                        // in 300 ms still shows the spinner for about 2.3 s in total.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setVisibility(View.GONE);
                                waitLayout.setVisibility(View.GONE);
                                startLayout.setVisibility(View.VISIBLE);
                                showPremiumLayout();
                            }
                        }, 2000);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.maclar_yuklu_degil), Toast.LENGTH_LONG).show();
                    refreshLayout.setVisibility(View.VISIBLE);
                    waitLayout.setVisibility(View.GONE);
                    startLayout.setVisibility(View.GONE);
                    hidePremiumLayout();
                }

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_response), Toast.LENGTH_LONG).show();
                refreshLayout.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
                startLayout.setVisibility(View.GONE);
                hidePremiumLayout();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<List<ModelOranIstatistikMs>> call, Throwable t) {
            Log.d("onFailure", "");
            // Switches the refresh panel on the main thread before touching views, matching what
            // onResponse does directly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.not_response), Toast.LENGTH_LONG).show();
                    refreshLayout.setVisibility(View.VISIBLE);
                    waitLayout.setVisibility(View.GONE);
                    startLayout.setVisibility(View.GONE);
                    hidePremiumLayout();
                }
            });
        }
    };

    /**
     * Each entry in the reply opens its own dialog: updateActive equal to 1 goes to
     * showUpdateDialog, and any other value goes to showAdvert. For example, a reply [updateActive
     * 1, updateActive 0] opens the update dialog, when the versions differ, and then an advert
     * dialog above it. Any exception, including one from a null body, is swallowed.
     */
    private retrofit2.Callback<List<Advertisement>> advertCallback = new retrofit2.Callback<List<Advertisement>>() {
        @Override
        public void onResponse(retrofit2.Call<List<Advertisement>> call, retrofit2.Response<List<Advertisement>> response) {
            try {
                if (response.isSuccessful()) {

                    for(Advertisement advertisement : response.body()){
                        if(advertisement.getUpdateActive() == 1) {
                            showUpdateDialog(advertisement);
                        }
                        else
                            showAdvert(advertisement);
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(retrofit2.Call<List<Advertisement>> call, Throwable t) {
            Log.d("onFailure", "");
        }
    };

    /**
     * Only the first entry's period is used; e.g. configs with periods 3 and 5 store a display
     * limit of 3, and an empty or null list leaves the stored limit unchanged.
     */
    private retrofit2.Callback<List<GlobalAdvertConfig>> advertConfigCallback = new retrofit2.Callback<List<GlobalAdvertConfig>>() {
        @Override
        public void onResponse(retrofit2.Call<List<GlobalAdvertConfig>> call, retrofit2.Response<List<GlobalAdvertConfig>> response) {
            try {
                if (response.isSuccessful()) {

                    List<GlobalAdvertConfig> configs = response.body();
                    if(configs != null && configs.size() > 0){
                        MatchDataStore.getInstance(getApplicationContext()).setDisplayLimit(configs.get(0).getPeriod());
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFailure(retrofit2.Call<List<GlobalAdvertConfig>> call, Throwable t) {
            Log.d("onFailure", "");
        }
    };

    /**
     * Stores "en", reloads the layout and rebuilds every view and listener, which also restarts
     * the results request; open dialogs are not touched.
     */
    private void setEnglish() {
        setLanguage("en");
        setLocaleContentView("en", R.layout.activity_splash);

        timer = null;
        initViews();
    }

    /**
     * Same steps as setEnglish with "tr".
     */
    private void setTurkish() {
        setLanguage("tr");
        setLocaleContentView("tr", R.layout.activity_splash);

        timer = null;
        initViews();
    }

    /**
     * Builds a full-screen dialog with a transparent background that cannot be cancelled by back
     * or outside taps, so the close image is the only way out.
     */
    void showAdvert(final Advertisement advert) {
        advertDialog = new Dialog(SplashActivity.this);
        advertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        advertDialog.setContentView(R.layout.dialog_reklam);
        advertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        advertDialog.setCancelable(false);
        advertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        NetworkImageView imageView = (NetworkImageView) advertDialog.findViewById(R.id.networking_image);
        Button detail = (Button) advertDialog.findViewById(R.id.btn_incele);
        TextView info = (TextView) advertDialog.findViewById(R.id.txt_reklam);
        ImageView btnClose = (ImageView) advertDialog.findViewById(R.id.imageView7);

        // Copying the current attributes before changing width and height keeps the dialog's other
        // window settings while stretching it to fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(advertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        advertDialog.getWindow().setAttributes(lp);

        // The three flags are checked differently: the image shows only for exactly 1, while the
        // text and button hide only for exactly 0. A value of 2, for example, hides the image but
        // still shows the text.
        if(advert.getImageVisibility() == 1) {
            // The explicit get requests the image at a maximum of 600 by 500 with empty_icon as
            // placeholder and error image, and setImageUrl then lets the NetworkImageView load the
            // same URL itself.
            imageLoader.get(advert.getImage(), ImageLoader.getImageListener(imageView, R.drawable.empty_icon, R.drawable.empty_icon), 600, 500);
            imageView.setImageUrl(advert.getImage(), imageLoader);
        }
        else {
            imageView.setVisibility(View.GONE);
        }

        if(advert.getAciklamaVisibility() == 0){
            info.setVisibility(View.GONE);
        }
        else{
            // The description is treated as HTML, so markup sent by the server is rendered rather
            // than shown as text.
            info.setText(Html.fromHtml(advert.getAciklama()));
        }

        if(advert.getBtnVisibility() == 0){
            detail.setVisibility(View.GONE);
        }


        detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty URL makes the tap do nothing; a null URL throws inside the try and
                    // is likewise ignored.
                    if(!advert.getUrl().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getUrl()));
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(!advert.getUrl().isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getUrl()));
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });

        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whichever dialog advertDialog holds when the close image is tapped,
                // which is the latest one built.
                advertDialog.dismiss();
            }
        });

        advertDialog.show();
    }

    /**
     * Shows a non-cancelable update dialog when the installed versionName differs from the
     * advert's updateVersion. The comparison is exact string equality, so "1.2" against "1.10", or
     * against an older server value, still opens it.
     */
    private void showUpdateDialog(final Advertisement advert){

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;

            if(!version.equals(advert.getUpdateVersion())) {
                Dialog dialog = new Dialog(SplashActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_update);
                dialog.setCancelable(false);
                // Stored so the next onResume can dismiss it before new adverts arrive.
                updateDialog = dialog;

                Button update = (Button) dialog.findViewById(R.id.button4);

                update.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This click has no try block, unlike the advert links, so a URL that no
                        // app can open is not caught here.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getUrl()));
                        startActivity(intent);
                    }
                });

                dialog.show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Only the stack trace is printed, and no dialog is shown when the app's own package
            // info cannot be read.
            e.printStackTrace();
        }



    }
}
