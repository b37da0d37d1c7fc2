/*
 * Exercises subscription handling against a PlayStoreBillingService stub bound to the store's
 * billing intent and a BillingClient with static switches. Tests seed the stub with products and
 * purchases and launch the splash so it connects and restores. They then check the premium flag,
 * the stored SKUs, the billing screen's prices and purchase flows, its failure dialog and its
 * banner timer. Premium state and SKUs live in PremiumStore, so what one activity sets is seen by
 * the next.
 */
package solmelio.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.vending.billing.PlayStoreBillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import solmelio.ms.data.PremiumStore;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest extends AppHarness {

    /**
     * A new stub per test instance, so products and purchases added in one test are absent in the
     * next.
     */
    private final PlayStoreBillingService store = new PlayStoreBillingService();

    @After
    public void connectAgain() {
        // setupResponseCode is static, so a test that makes setup fail would otherwise leave later
        // tests unable to connect.
        BillingClient.setupResponseCode = 0;
    }

    /** Launches the splash with the store's billing service bound as on a device, waiting for its answer. */
    private SplashActivity launchWithStore() {
        // The wait below for billingService depends on this binding reaching the stub.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "PlayStoreBillingService"), store);
        SplashActivity splash = launch().get();
        waitFor(() -> splash.billingService != null);
        return splash;
    }

    private BillingActivity openBilling(SplashActivity splash) {
        // The premium area only records an intent, which is then built into the billing activity.
        splash.findViewById(R.id.lyt_premium).performClick();
        return Robolectric.buildActivity(BillingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Owning the yearly subscription restores premium. The two added products are stored as SKUs,
     * the second being the monthly one at 24,99 TL.
     */
    @Test
    public void restoreSetsPremiumForAnOwnedSubscriptionAndLoadsPrices() throws Exception {
        store.addPurchase("premium_yillik");
        store.addProduct("premium_haftalik", "9,99 TL", "Weekly", "One week");
        store.addProduct("aylik_premium", "24,99 TL", "Monthly", "One month");
        SplashActivity splash = launchWithStore();

        assertTrue(splash.isPremium());
        assertEquals(2, PremiumStore.getInstance(splash).getSkus().size());
        assertEquals("aylik_premium", PremiumStore.getInstance(splash).getSkus().get(1).getProductId());
        assertEquals("24,99 TL", PremiumStore.getInstance(splash).getSkus().get(1).getPrice());
    }

    /**
     * The first launch has no stub, so setPremium(true) stands until the second launch, whose
     * restore finds no subscription and clears it. The first activity sees this through the shared
     * store.
     */
    @Test
    public void restoreClearsPremiumWhenNoSubscriptionIsOwned() throws Exception {
        store.addPurchase("some_other_product");
        SplashActivity splash = launch().get();
        splash.setPremium(true);
        launchWithStore();

        assertFalse(splash.isPremium());
    }

    @Test
    public void subscribingShowsPricesLaunchesEachProductAndAPaidPurchaseMakesPremium() throws Exception {
        store.addProduct("premium_haftalik", "9,99 TL", "Weekly", "One week");
        store.addProduct("aylik_premium", "24,99 TL", "Monthly", "One month");
        store.addProduct("premium_yillik", "199,99 TL", "Yearly", "One year");
        BillingActivity billing = openBilling(launchWithStore());

        // Weekly and monthly prices are padded with a space on each side; the yearly one is not.
        assertEquals(" 9,99 TL ", ((TextView) billing.findViewById(R.id.txt_price_weekly)).getText().toString());
        assertEquals(" 24,99 TL ", ((TextView) billing.findViewById(R.id.textView21)).getText().toString());
        assertEquals("199,99 TL", ((TextView) billing.findViewById(R.id.txt_price_yearly)).getText().toString());

        int[] areas = {R.id.lyt_buy1, R.id.lyt_buy2, R.id.lyt_buy3};
        String[] products = {"premium_haftalik", "aylik_premium", "premium_yillik"};
        // Each buy area must launch a subscription flow, type subs, for its own product id.
        for (int i = 0; i < areas.length; i++) {
            billing.findViewById(areas[i]).performClick();
            assertEquals(products[i], billing.billingClient.getLaunchedFlow().getSku());
            assertEquals("subs", billing.billingClient.getLaunchedFlow().getType());
        }
        // A failed purchase leaves premium off and opens no dialog. A paid one sets premium and
        // shows a dialog whose textView24 opens the analysis screen and finishes billing.
        billing.billingClient.finishPurchase(false);
        assertFalse(billing.isPremium());
        assertNull(ShadowDialog.getLatestDialog());

        billing.findViewById(R.id.lyt_buy2).performClick();
        billing.billingClient.finishPurchase(true);
        assertTrue(billing.isPremium());
        ShadowDialog.getLatestDialog().findViewById(R.id.textView24).performClick();
        assertEquals(AnalysisActivity.class.getName(), shadowOf(billing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(billing.isFinishing());
    }

    /**
     * A nonzero setup code, here 3, fails the connection at once and shows the invalid-payment
     * dialog, whose close finishes the activity. After a good connection, a later disconnect
     * brings up a new showing dialog.
     */
    @Test
    public void aFailedOrLostConnectionShowsTheInvalidPaymentDialogWhoseCloseFinishes() {
        BillingClient.setupResponseCode = 3;
        BillingActivity failed = openBilling(launch().get());
        ShadowDialog.getLatestDialog().findViewById(R.id.textView24).performClick();
        assertTrue(failed.isFinishing());

        BillingClient.setupResponseCode = 0;
        BillingActivity lost = openBilling(launch().get());
        Dialog before = ShadowDialog.getLatestDialog();
        lost.billingClient.disconnect();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerSlidesAndTheIndicatorsFollowThePageUntilTheScreenCloses() throws Exception {
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.lyt_premium).performClick();
        // Threads are snapshotted before the billing screen is set up, so a new thread named Timer
        // can be told apart as the banner's.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<BillingActivity> controller = Robolectric.buildActivity(BillingActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        BillingActivity billing = controller.get();
        ViewPager pager = billing.findViewById(R.id.view_pager);
        // The banner advances to page 1 by itself, after which the second indicator is filled and
        // the first empty.
        waitFor(() -> pager.getCurrentItem() == 1);

        assertEquals(R.drawable.btn_borderr_circle_empty, shadowOf(billing.findViewById(R.id.imageView12).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_borderr_circle, shadowOf(billing.findViewById(R.id.imageView13).getBackground()).getCreatedFromResId());

        // Exactly one new Timer thread must exist, and destroying the activity must end it within
        // two seconds.
        List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        timers.removeIf(thread -> before.contains(thread) || !thread.getName().startsWith("Timer"));
        assertEquals(1, timers.size());
        controller.pause().stop().destroy();
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }
}
