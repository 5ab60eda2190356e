/*
 * Lets a window's content extend into a display cutout on the short edges of the screen.
 */
package unnamed;

import android.view.WindowManager;

public final class CutoutHelper
{
    public static void applyShortEdges(WindowManager.LayoutParams params)
    {
        // This field exists from Android 9 (API 28) onward and takes effect once the params are
        // applied to the window.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
