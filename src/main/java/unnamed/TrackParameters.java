/*
 * A TrackSelectionParameters subclass built from a TrackParametersBuilder, adding no fields or
 * behaviour of its own.
 */
package unnamed;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public class TrackParameters extends TrackSelectionParameters
{
    public TrackParameters(TrackParametersBuilder builder)
    {
        super(builder);
    }
}
