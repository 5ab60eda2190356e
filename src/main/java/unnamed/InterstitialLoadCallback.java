/*
 * Load callback for an interstitial ad. When the ad loads, it sets the full-screen callback and
 * shows the ad in the config's activity. Each way the ad can end calls callback.onComplete: a
 * dismissal, a failure to show, or a failure to load.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows the loaded interstitial; the ad step ends when it closes or when no ad can be had.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback
{
    public final AdConfig config;
    public final PlayerCallback callback;

    public InterstitialLoadCallback(AdConfig config, PlayerCallback callback)
    {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad)
    {
        // The content callback is set before show, so a dismissal or a show failure is never
        // missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdDismissedFullScreenContent()
            {
                callback.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error)
            {
                // A show failure also ends the ad step, so playback is not left waiting on an ad
                // that never appears.
                callback.onComplete();
            }
        });
        ad.show(config.context);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        // Load failures, such as no fill or a network error, go straight on to the end of the ad
        // step.
        callback.onComplete();
    }
}
