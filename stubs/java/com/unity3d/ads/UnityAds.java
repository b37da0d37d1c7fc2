// Stand-in for the Unity Ads SDK (not served by any registry here). Without Unity's servers no
// placement is ready unless a test adds it to ready; shown records each placement shown.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {

    public static final String DEFAULT_PLACEMENT = "defaultPlacement";
    public static final Set<String> ready = new HashSet<>();
    public static final List<String> shown = new ArrayList<>();

    /**
     * There are no values here, unlike the SDK's ERROR, SKIPPED and COMPLETED, so no finish result
     * can be passed.
     */
    public enum FinishState {}

    public enum UnityAdsError {}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static boolean isReady() {
        return isReady(DEFAULT_PLACEMENT);
    }

    public static void show(Activity activity, String placementId) {
        shown.add(placementId);
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }
}
