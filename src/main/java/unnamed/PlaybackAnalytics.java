/*
 * Analytics collector on the default clock, with a Listeners helper that exposes addListener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;

public final class PlaybackAnalytics extends DefaultAnalyticsCollector
{
    public final Listeners listeners = new Listeners();

    public PlaybackAnalytics()
    {
        super(Clock.DEFAULT);
    }

    public final class Listeners
    {
        /**
         * Being an inner class, it lets outside code register listeners through the listeners
         * field.
         */
        public void add(AnalyticsListener listener) { addListener(listener); }
    }
}
