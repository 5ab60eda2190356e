/*
 * Window setup for the player screen.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public final class ScreenSetup
{
    /** Full screen with the screen kept on; "landscape" locks to sensor landscape, "" leaves it free. */
    public static void apply(Activity activity, String orientation)
    {
        // FLAG_KEEP_SCREEN_ON keeps the screen awake while this window is visible, with no wake
        // lock needed.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Any value other than "landscape" leaves the orientation free. A null orientation throws
        // NullPointerException.
        activity.setRequestedOrientation(orientation.equals("landscape") ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
