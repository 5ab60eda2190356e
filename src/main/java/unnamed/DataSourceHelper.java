package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * The player's track selector.
 */
public final class DataSourceHelper extends DefaultTrackSelector
{
    public DataSourceHelper(Context context)
    {
        super(context);
    }
}
