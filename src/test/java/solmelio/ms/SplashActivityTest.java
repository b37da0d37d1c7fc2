package solmelio.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppHarness {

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
}
