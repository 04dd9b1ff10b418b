// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a placement that isReady was asked
// about is filled when initialize runs; show() starts a ready placement and uses it up. How the
// viewer finishes the ad is driven through getListener().
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();

    private static final Set<String> ready = new LinkedHashSet<>();

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        for (String placementId : new ArrayList<>(asked)) {
            if (ready.add(placementId)) {
                adsListener.onUnityAdsReady(placementId);
            }
        }
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (ready.remove(placementId)) {
            listener.onUnityAdsStart(placementId);
        } else {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
        }
    }
}
