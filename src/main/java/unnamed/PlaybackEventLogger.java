package unnamed;

import com.google.android.exoplayer2.util.EventLogger;

public final class PlaybackEventLogger extends EventLogger
{
}
