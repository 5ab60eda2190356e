/*
 * Opens the app's private SharedPreferences file, named after the package, and reads every key
 * under the "player_" prefix.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings that the launching app passes, under the store's prefix.
 */
public final class PrefsStore
{
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context context)
    {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // One editor is kept for all writes; changes on it take effect only after apply or commit.
        editor = preferences.edit();
    }

    public String prefixedKey(String key)
    {
        // For example, "game_id" becomes "player_game_id".
        return "player_" + key;
    }

    public String getString(String key, String defaultValue)
    {
        return preferences.getString(prefixedKey(key), defaultValue);
    }
}
