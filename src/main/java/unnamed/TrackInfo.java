package unnamed;

import com.google.android.exoplayer2.Tracks;

/**
 * The tracks that the player reported last.
 */
public final class TrackInfo
{
    public final Tracks tracks;

    public TrackInfo(Tracks tracks)
    {
        this.tracks = tracks;
    }
}
