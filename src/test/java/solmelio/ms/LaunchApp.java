/*
 * Runs the app as a scripted session rather than a check. It binds the billing stub, launches the
 * splash through the package's launch intent and waits until the start or refresh button shows. It
 * then replays the comma-separated ms.tap list: a bare id name clicks that view and name=text
 * types text into it. After each step it follows any activity that was started and prints every
 * visible text of the current screen and its showing dialogs. The interstitial counter is read
 * before each step, so a step that shows an ad is reported.
 */
package solmelio.ms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start (stubs/start.sh), not a test: launches the app against the server at ms.baseUrl and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Binding the store's billing intent to the stub lets the app's billing connection get an
        // answer as it would from the store app.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "PlayStoreBillingService"), new PlayStoreBillingService());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        View start = activity.findViewById(R.id.lyt_start);
        View refresh = activity.findViewById(R.id.lyt_refresh);
        // Either button ends the splash's wait: start after matches load, refresh after a failed
        // or empty load.
        AppHarness.waitFor(() -> start.getVisibility() == View.VISIBLE || refresh.getVisibility() == View.VISIBLE);
        print(activity);

        for (String name : System.getProperty("ms.tap", "").split(",")) {
            if (name.isEmpty())
                continue;
            System.out.println("== tap " + name);
            // Splitting on the first = only, so the typed text may itself contain = signs.
            String[] tap = name.split("=", 2);
            // Ids are resolved from their resource names at run time; a view not in the activity
            // is looked up in the latest dialog.
            int id = activity.getResources().getIdentifier(tap[0], "id", app.getPackageName());
            View view = activity.findViewById(id);
            if (view == null)
                view = ShadowDialog.getLatestDialog().findViewById(id);
            int ads = InterstitialAd.shown;
            if (tap.length > 1) {
                ((TextView) view).setText(tap[1]);
                Thread.sleep(500); // the text filter runs on its own thread
            } else
                view.performClick();
            // A click that starts another activity only records its intent, so the next screen is
            // built here and later taps go to it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            }
            // Runs posted work, such as selection callbacks, before the screen is printed.
            shadowOf(Looper.getMainLooper()).idle();
            if (InterstitialAd.shown > ads)
                System.out.println("== interstitial ad shown");
            print(activity);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // A dialog's context may wrap the activity, so it is unwrapped until it reaches the
            // activity or a non-wrapper. Only showing dialogs of the current activity are printed.
            while (context instanceof ContextWrapper && context != activity)
                context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == activity) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view's whole subtree is skipped. The indent never grows, so the output is a
        // flat list of texts in layout order.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
