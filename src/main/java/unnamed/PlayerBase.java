/*
 * ForwardingPlayer that also accepts a PlaybackItem by unwrapping it to its MediaItem.
 */
package unnamed;

import com.google.android.exoplayer2.ForwardingPlayer;

public class PlayerBase extends ForwardingPlayer
{
    public PlayerBase(com.google.android.exoplayer2.Player player)
    {
        super(player);
    }

    public final void setMediaItem(PlaybackItem item)
    {
        // Calls the inherited setMediaItem(MediaItem), which replaces the playlist with this one
        // item.
        setMediaItem(item.mediaItem);
    }
}
