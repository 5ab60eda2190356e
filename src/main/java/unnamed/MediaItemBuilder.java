/*
 * Mutable uri and MIME type that build a PlaybackItem; a null mimeType lets the player infer the
 * format.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

public final class MediaItemBuilder
{
    public Uri uri;
    public String mimeType;

    public PlaybackItem build()
    {
        return new PlaybackItem(new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build());
    }
}
