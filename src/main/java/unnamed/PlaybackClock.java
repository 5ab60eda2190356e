package unnamed;

import com.google.android.exoplayer2.util.SystemClock;

public final class PlaybackClock extends SystemClock
{
}
