/*
 * Listens both to a Unity Ads load and to the show that the load starts. Once the placement loads,
 * it is shown on the callback's activity, with this same object as the show listener. A failed
 * load, a failed show or a completed show all call callback.onComplete, which ends the ad step.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Shows the loaded placement; the ad step ends when it is shown, skipped or fails.
 */
public final class UnityLoadListener implements IUnityAdsLoadListener, IUnityAdsShowListener
{
    public final PlayerCallback callback;

    public UnityLoadListener(PlayerCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId)
    {
        // Passing this object as the show listener routes the end of the show to the methods
        // below.
        UnityAds.show(callback.activity, placementId, this);
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
    {
        callback.onComplete();
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
    {
        callback.onComplete();
    }

    /**
     * Start and click end nothing, so the ad step waits for completion or failure.
     */
    @Override
    public void onUnityAdsShowStart(String placementId) {}

    @Override
    public void onUnityAdsShowClick(String placementId) {}

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
    {
        callback.onComplete();
    }
}
