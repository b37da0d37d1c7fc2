// Stand-in for Google's AdMob SDK (not served by any registry here): a banner's lifecycle calls.
package com.google.android.gms.ads;

/**
 * This is not a view here, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView {

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
