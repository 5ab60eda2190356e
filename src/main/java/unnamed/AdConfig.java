/*
 * Pairs the activity that shows an ad with the ad unit id to load.
 */
package unnamed;

import android.app.Activity;

public final class AdConfig
{
    public final Activity context;
    public final String unitId;

    public AdConfig(Activity context, String unitId)
    {
        this.context = context;
        this.unitId = unitId;
    }
}
