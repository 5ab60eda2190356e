/*
 * TrackParametersBuilder made from a context, with nothing added.
 */
package unnamed;

import android.content.Context;

public final class SelectorParametersBuilder extends TrackParametersBuilder
{
    public SelectorParametersBuilder(Context context)
    {
        super(context);
    }
}
