/*
 * Static ad ids that AdManager fills from settings, plus a Handler bound to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AdIds
{
    public static String gameId = "", placementId = "";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
