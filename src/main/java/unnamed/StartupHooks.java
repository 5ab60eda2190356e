/*
 * Copies settings from the launching intent's extras into the activity's preference store, so
 * later launches read values that an earlier intent supplied. Strings, ints and the force flag are
 * each written under the store's prefixed key, with the getter that matches each type. A single
 * commit at the end saves them all together.
 */
package unnamed;

import android.os.Bundle;

import com.ralrevio.sh.player.Activities.ePlayer;

public final class StartupHooks
{
    /** Stores the setting extras of the launching intent; an absent extra leaves the stored value. */
    public static void attach(ePlayer activity)
    {
        Bundle extras = activity.getIntent().getExtras();
        // An intent with no extras writes nothing and does not commit.
        if(extras == null) return;

        PrefsStore prefs = activity.prefs;
        for(String key : new String[] {"version", "message", "url", "admob", "game_id", "placement_id"})
            if(extras.containsKey(key)) prefs.editor.putString(prefs.prefixedKey(key), extras.getString(key));
        for(String key : new String[] {"counter", "provider"})
            if(extras.containsKey(key)) prefs.editor.putInt(prefs.prefixedKey(key), extras.getInt(key));
        if(extras.containsKey("force")) prefs.editor.putBoolean(prefs.prefixedKey("force"), extras.getBoolean("force"));
        prefs.editor.commit();
    }
}
