/*
 * Plain holder that the ExoPlayerImpl constructor reads; each supplier must yield the component
 * type ExoPlayerImpl casts it to.
 */
package unnamed;

import android.content.Context;

import com.google.common.base.Supplier;

/**
 * What ExoPlayerImpl is built from. Once built is set, the builder is not changed again.
 */
public final class PlayerBuilder
{
    public final Context context;
    public boolean built;
    public Supplier<?> renderersFactorySupplier, mediaSourceFactorySupplier, trackSelectorSupplier, bandwidthMeterSupplier;
    /**
     * All in milliseconds. The seek increments must be set above zero, since ExoPlayer.Builder
     * rejects 0.
     */
    public long seekBackIncrementMs, seekForwardIncrementMs, releaseTimeoutMs;

    public PlayerBuilder(Context context)
    {
        this.context = context;
    }
}
