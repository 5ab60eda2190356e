/*
 * Holds the settings for PlayerBandwidthMeter in mutable fields with defaults, ready to pass to
 * its constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.util.Clock;

import java.util.HashMap;

/**
 * Settings for PlayerBandwidthMeter. No initial bitrates keeps the library's defaults.
 */
public final class BandwidthMeterBuilder
{
    public final Context context;
    /**
     * Maps a network type to a bitrate in bits per second; each entry replaces that type's default
     * estimate.
     */
    public final HashMap<Integer, Long> initialBitrates = new HashMap<>();
    public int slidingWindowMaxWeight = 2000;
    public Clock clock = Clock.DEFAULT;
    public boolean resetOnNetworkTypeChange = true;

    public BandwidthMeterBuilder(Context context)
    {
        // Only the application context is kept, so the builder does not hold on to an activity.
        this.context = context.getApplicationContext();
    }
}
