// Stand-in for Google's AdMob SDK (not served by any registry here): initialization only, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
