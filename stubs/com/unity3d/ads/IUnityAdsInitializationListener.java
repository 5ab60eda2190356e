// Stand-in for Unity Ads, which no registry here serves: just what ePlayer calls.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener
{
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
