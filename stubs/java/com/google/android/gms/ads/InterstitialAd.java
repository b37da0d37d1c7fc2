// Stand-in for Google's AdMob SDK (not served by any registry here). A load succeeds at once with
// no network; shown counts the ads shown, so that a test can tell whether one was. A shown ad is
// closed at once, as its user would close it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public static int shown;

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shown++;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
