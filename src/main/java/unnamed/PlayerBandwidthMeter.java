/*
 * BandwidthMeter that builds a DefaultBandwidthMeter from the given settings and forwards every
 * call to it. The estimate, the event listeners and the transfer listener all come from that one
 * meter, so ExoPlayer sees the same behavior as if it used the library meter directly.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Clock;

import java.util.HashMap;
import java.util.Map;

public final class PlayerBandwidthMeter implements BandwidthMeter
{
    public final DefaultBandwidthMeter meter;

    public PlayerBandwidthMeter(Context context, HashMap<Integer, Long> initialBitrates, int slidingWindowMaxWeight, Clock clock, boolean resetOnNetworkTypeChange)
    {
        // The library builder uses the context to read the network type and pick its default
        // estimates.
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context)
                .setSlidingWindowMaxWeight(slidingWindowMaxWeight)
                .setClock(clock)
                .setResetOnNetworkTypeChange(resetOnNetworkTypeChange);
        // Each entry replaces the library's default for that network type. With an empty map, the
        // defaults for the current country and network stay.
        for(Map.Entry<Integer, Long> bitrate : initialBitrates.entrySet())
            builder.setInitialBitrateEstimate(bitrate.getKey(), bitrate.getValue());
        meter = builder.build();
    }

    @Override
    public long getBitrateEstimate() { return meter.getBitrateEstimate(); }

    @Override
    public long getTimeToFirstByteEstimateUs() { return meter.getTimeToFirstByteEstimateUs(); }

    /**
     * ExoPlayer attaches this listener to its data sources. Returning the wrapped meter's listener
     * keeps transfers feeding the estimate above.
     */
    @Override
    public TransferListener getTransferListener() { return meter.getTransferListener(); }

    @Override
    public void addEventListener(Handler handler, EventListener listener) { meter.addEventListener(handler, listener); }

    @Override
    public void removeEventListener(EventListener listener) { meter.removeEventListener(listener); }
}
