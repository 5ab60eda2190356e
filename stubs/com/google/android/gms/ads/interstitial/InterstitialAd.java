// Stand-in for Google Mobile Ads, which no registry here serves. Loading answers on the main looper
// with an ad a moment later, as a real load takes; showing the ad reports it closed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd
{
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback)
    {
        // Always succeeds and ignores the ad unit id and request, unlike the real SDK, which can
        // call onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdLoaded(new InterstitialAd()), 100);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        this.callback = callback;
    }

    public void show(Activity activity)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            // Nothing is displayed, and onAdShowedFullScreenContent is never called.
            if(callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
