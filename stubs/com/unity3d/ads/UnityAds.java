// Stand-in for Unity Ads, which no registry here serves. It starts with any non-empty game id;
// loading answers on the main looper a moment later with an ad once started; showing reports the ad completed at once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds
{
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    /**
     * Only one value here; the real enum also has NO_FILL and TIMEOUT, among others.
     */
    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    public enum UnityAdsShowError { NOT_INITIALIZED }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener)
    {
        initialized = gameId != null && !gameId.isEmpty();
        if(listener == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if(initialized) listener.onInitializationComplete();
            else listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
        });
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener)
    {
        new Handler(Looper.getMainLooper()).postDelayed(() ->
        {
            if(initialized) listener.onUnityAdsAdLoaded(placementId);
            else listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Not initialized");
        }, 100);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener)
    {
        // Unlike Unity Ads, this never checks initialization and never calls
        // onUnityAdsShowFailure.
        new Handler(Looper.getMainLooper()).post(() ->
        {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
