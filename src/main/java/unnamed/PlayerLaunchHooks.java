/*
 * Launch step that starts the Unity Ads SDK for the activity.
 */
package unnamed;

import com.ralrevio.sh.player.Activities.ePlayer;
import com.unity3d.ads.UnityAds;

public final class PlayerLaunchHooks
{
    /** Starts Unity Ads when it is the provider and a game id is set. */
    public static void run(ePlayer activity)
    {
        // AdManager must be created first, because it fills AdIds.gameId. Unity Ads starts with
        // test mode off and no init listener.
        if(activity.adManager.provider == 1 && !AdIds.gameId.isEmpty())
            UnityAds.initialize(activity.getApplicationContext(), AdIds.gameId, false, null);
    }
}
