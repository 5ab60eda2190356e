/*
 * Reads the ad settings from PrefsStore when ePlayer creates it, and builds an AdConfig only for
 * the chosen provider, leaving the other null.
 */
package unnamed;

import com.ralrevio.sh.player.Activities.ePlayer;

/**
 * The ad provider from the stored settings: 0 AdMob (the default), 1 Unity, any other none.
 */
public final class AdManager
{
    public final int provider;
    public final AdConfig admob, unity;

    public AdManager(ePlayer activity)
    {
        PrefsStore prefs = activity.prefs;
        // The provider is an int, so it is read through prefixedKey directly, because PrefsStore
        // has only a string getter.
        provider = prefs.preferences.getInt(prefs.prefixedKey("provider"), 0);
        // The Unity ids go into the AdIds statics whatever the provider is, and PlayerLaunchHooks
        // reads gameId from there.
        AdIds.gameId = prefs.getString("game_id", "");
        AdIds.placementId = prefs.getString("placement_id", "");
        admob = provider == 0 ? new AdConfig(activity, prefs.getString("admob", "")) : null;
        unity = provider == 1 ? new AdConfig(activity, AdIds.placementId) : null;
    }
}
