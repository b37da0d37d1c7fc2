/*
 * Subscription purchase screen: a wait view is shown while a BillingClient connects, then the
 * weekly, monthly and yearly price labels are filled from the SkuDetails list in PremiumStore.
 * Each plan layout launches a subscription purchase flow for its id. Results come back through
 * onPurchasesUpdated, which stores the premium flag and shows a success dialog that opens
 * AnalysisActivity. A failed setup or a lost connection shows a non-cancelable error dialog that
 * closes the screen. A two-image banner ViewPager is advanced every five seconds by a Timer whose
 * ticks are posted to the main thread, and two indicator images follow the selected page.
 */
package solmelio.ms;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import solmelio.ms.data.PremiumStore;
import solmelio.ms.ui.BannerPagerAdapter;
import solmelio.ms.models_billing.SkuDetails;

/**
 * Registered as the BillingClient purchase listener in onCreate.
 */
public class BillingActivity extends BaseActivity implements PurchasesUpdatedListener {

    ViewPager viewPager;
    BannerPagerAdapter pagerAdapter;
    List<Integer> imageIds;
    ImageView indicator1, indicator2;

    RelativeLayout waitLayout,contentLayout;
    RelativeLayout weeklyLayout,monthlyLayout, yearlyLayout;
    TextView weeklyTitle, weeklyPrice;
    TextView monthlyTitle, monthlyPrice;
    TextView yearlyTitle, yearlyPrice;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout set by BaseActivity.onCreate.
        setContentView(R.layout.activity_billing);
        contentLayout=(RelativeLayout)findViewById(R.id.lyt_content);
        waitLayout=(RelativeLayout)findViewById(R.id.lyt_wait);

        weeklyLayout=(RelativeLayout)findViewById(R.id.lyt_buy1);
        monthlyLayout=(RelativeLayout)findViewById(R.id.lyt_buy2);
        yearlyLayout=(RelativeLayout)findViewById(R.id.lyt_buy3);

        weeklyTitle=(TextView)findViewById(R.id.txt_weekly_title);
        weeklyPrice=(TextView)findViewById(R.id.txt_price_weekly);

        monthlyTitle=(TextView)findViewById(R.id.txt_monthly_title);
        monthlyPrice=(TextView)findViewById(R.id.textView21);

        yearlyTitle=(TextView)findViewById(R.id.txt_yearly_title);
        yearlyPrice=(TextView)findViewById(R.id.txt_price_yearly);

        indicator1=(ImageView)findViewById(R.id.imageView12);
        indicator2=(ImageView)findViewById(R.id.imageView13);

        ImageView gift=(ImageView)findViewById(R.id.imageView);
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        gift.startAnimation(rotate);


        //Satın alma işlemi için gerekli nesneyi oluştur.
        try {

            // Built with this activity as listener, so purchase results arrive in
            // onPurchasesUpdated; if building or connecting throws, the error dialog is shown
            // instead.
            billingClient = BillingClient.newBuilder(this).setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(int responseCode) {
                    // 0 means setup succeeded; prices are then read from PremiumStore, which holds
                    // only what BaseActivity.loadSkuDetails has already added, so an empty store
                    // leaves the labels with their layout text.
                    if (responseCode ==0){
                        showPrices();
                    }
                    else{
                        showInvalidPaymentDialog();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A connection lost after setup also shows the error dialog, which ends the
                    // activity when closed.
                    showInvalidPaymentDialog();
                }
            });
        }
        catch (Exception ex){
            //Sorun çıkarsa kullanıcıyı uyar

            showInvalidPaymentDialog();
        }



        //Satış planlarına tıklanma işlemleri
        //Haftalık Seçeneğine Tıklama
        weeklyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each plan passes the same id that showPrices matches to fill that plan's price
                // label.
                purchaseSku("premium_haftalik");
            }
        });

        //Aylık Seçeneğine Tıklama
        monthlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseSku("aylik_premium");
            }
        });

        //Yıllık Seçeneğine Tıklama
        yearlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseSku("premium_yillik");

            }
        });

        // imageIds must be filled before the adapter is built from it.
        initImages();

        viewPager=(ViewPager)findViewById(R.id.view_pager);
        pagerAdapter=new BannerPagerAdapter(this,imageIds);
        viewPager.setAdapter(pagerAdapter);

        try{
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        // Only pages 0 and 1 exist, matching the two banner images; the filled
                        // circle marks the current page and the other is set to the empty circle.
                        if (position==0){
                            indicator1.setBackgroundResource(R.drawable.btn_borderr_circle);
                            indicator2.setBackgroundResource(R.drawable.btn_borderr_circle_empty);
                        }
                        else if (position==1){
                            indicator1.setBackgroundResource(R.drawable.btn_borderr_circle_empty);
                            indicator2.setBackgroundResource(R.drawable.btn_borderr_circle);
                        }
                    }
                    catch (Exception ex){

                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
        catch (Exception ex){

        }


        // Started after the pager has its adapter, since the first tick fires immediately with
        // delay 0.
        startAutoSlide();

    }


    /**
     * Hides the wait view, shows the content and writes each price by product id; weekly and
     * monthly prices get a space on each side, yearly is shown as is, and ids other than the three
     * are ignored.
     */
    private void showPrices(){
        waitLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        List<SkuDetails> skuDetailsList=PremiumStore.getInstance(getApplicationContext()).getSkus();
        for (SkuDetails item: skuDetailsList){
            if (item.getProductId().equals("premium_haftalik")){
                weeklyPrice.setText(" "+item.getPrice()+" ");

            }
            else if(item.getProductId().equals("aylik_premium")){
                monthlyPrice.setText(" "+item.getPrice()+" ");

            }
            else if(item.getProductId().equals("premium_yillik")){
                yearlyPrice.setText(item.getPrice());

            }
        }
    }

    private void purchaseSku(String skuId){

        // Requests a subscription flow for the given id; the outcome is delivered to
        // onPurchasesUpdated, not returned here.
        BillingFlowParams params=BillingFlowParams.newBuilder().setSku(skuId).setType("subs").build();
        billingClient.launchBillingFlow(this,params);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> list) {
        // Only a 0 response with a non-null list marks the user premium; any other response does
        // nothing, so the user stays on this screen.
        if (responseCode==0){
            if (list!=null){
                setPremium(true);
                showSuccessDialog();
            }
        }
    }

    //Lists fill images for banner
    void initImages(){
        // Exactly two drawables, which is why startAutoSlide wraps at 2 and onPageSelected handles
        // positions 0 and 1.
        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.premium1);
        imageIds.add(R.drawable.premium2);

    }

    //Banner Otomatiğini başlat
    int currentPage=0;
    /**
     * Cancelled in onDestroy so ticks stop after the activity is gone; currentPage is the next
     * page a tick will show.
     */
    Timer timer;
    private void startAutoSlide(){
        // The Handler is created in onCreate on the main thread, so posting to it moves each tick
        // from the Timer thread onto the thread where the ViewPager may be changed.
        final Handler handler=new Handler();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows currentPage and then advances it with wraparound, so with a 5000
                        // ms period the pager shows page 0 at start, 1 at 5 s, 0 at 10 s and so
                        // on.
                        viewPager.setCurrentItem(currentPage,true);
                        currentPage++;
                        if (currentPage==2)
                            currentPage=0;
                    }
                });
            }
        },0,5000);
    }

    @Override
    protected void onDestroy() {
        // timer is assigned by startAutoSlide during onCreate.
        timer.cancel();
        super.onDestroy();
    }

    private void showSuccessDialog(){
        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    // Built inside runOnUiThread, so the dialog can be shown whatever thread the
                    // purchase callback runs on.
                    final Dialog d=new Dialog(BillingActivity.this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The stored language is applied before the layout is inflated into the
                    // dialog, so its text uses that language.
                    setDialogLocale(getLanguage(),R.layout.dialog_premium_success,d);
                    // Not cancelable, so the close text is the only way out; it opens
                    // AnalysisActivity and finishes this screen.
                    d.setCancelable(false);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView close=(TextView)d.findViewById(R.id.textView24);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            startActivity(new Intent(BillingActivity.this,AnalysisActivity.class));
                            BillingActivity.this.finish();
                        }
                    });
                    d.show();
                }
                catch (Exception ex){

                }
            }
        });

    }

    private void showInvalidPaymentDialog(){
        runOnUiThread(new Runnable(){
            public void run(){

                // Hides the wait view when it exists, so the dialog is not shown over the loading
                // state.
                if (waitLayout!=null)
                    waitLayout.setVisibility(View.GONE);


                final Dialog d=new Dialog(BillingActivity.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Same locale handling as the success dialog, with the invalid-payment layout.
                setDialogLocale(getLanguage(),R.layout.dialog_invalid_payment,d);
                // Not cancelable; the close text only finishes the activity and returns to the
                // previous screen.
                d.setCancelable(false);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView close=(TextView)d.findViewById(R.id.textView24);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BillingActivity.this.finish();
                    }
                });
                d.show();

            }
        });
    }

}
