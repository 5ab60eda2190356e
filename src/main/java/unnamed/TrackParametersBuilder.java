/*
 * Exposes the library builder's three starting points: defaults for a Context, a copy of existing
 * parameters, or values read back from a Bundle, which TrackSelectorParameters.CREATOR uses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public class TrackParametersBuilder extends TrackSelectionParameters.Builder
{
    public TrackParametersBuilder(Context context)
    {
        super(context);
    }

    public TrackParametersBuilder(TrackSelectionParameters parameters)
    {
        super(parameters);
    }

    public TrackParametersBuilder(Bundle bundle)
    {
        super(bundle);
    }
}
