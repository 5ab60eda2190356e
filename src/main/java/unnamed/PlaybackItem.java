/*
 * Lets a media item be passed to PlayerBase.setMediaItem and be rebuilt through MediaItemBuilder.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;

/**
 * Wraps a MediaItem, which is final.
 */
public final class PlaybackItem
{
    public final MediaItem mediaItem;

    public PlaybackItem(MediaItem mediaItem)
    {
        this.mediaItem = mediaItem;
    }

    public MediaItemBuilder buildUpon()
    {
        MediaItemBuilder builder = new MediaItemBuilder();
        // A MediaItem without localConfiguration has no uri, so the builder then keeps a null uri
        // and mimeType. Only the uri and MIME type carry over; every other setting is dropped.
        if(mediaItem.localConfiguration != null)
        {
            builder.uri = mediaItem.localConfiguration.uri;
            builder.mimeType = mediaItem.localConfiguration.mimeType;
        }
        return builder;
    }
}
