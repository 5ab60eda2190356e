/*
 * A further subclass of TrackParameters, whose CREATOR rebuilds a plain TrackParameters from a
 * Bundle rather than an instance of this subclass.
 */
package unnamed;

import com.google.android.exoplayer2.Bundleable;

public final class TrackSelectorParameters extends TrackParameters
{
    /** Reads back the parameters that toBundle wrote. */
    public static final Bundleable.Creator<TrackParameters> CREATOR = bundle -> new TrackParameters(new TrackParametersBuilder(bundle));

    /**
     * The super call requires SelectorParametersBuilder to be a TrackParametersBuilder.
     */
    public TrackSelectorParameters(SelectorParametersBuilder builder)
    {
        super(builder);
    }
}
