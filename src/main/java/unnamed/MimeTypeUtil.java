/*
 * Maps a URL to the MIME type for HLS, DASH or SmoothStreaming, using ExoPlayer's Util to read the
 * URL.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

public final class MimeTypeUtil
{
    /** The adaptive-streaming MIME type that the URL's form shows, or null for any other URL. */
    public static String inferMimeType(String url)
    {
        // inferContentType looks at the path, mainly its extension. So ".../index.m3u8" gives
        // APPLICATION_M3U8 and ".../video.mp4" gives null.
        switch(Util.inferContentType(Uri.parse(url)))
        {
            case C.CONTENT_TYPE_HLS: return MimeTypes.APPLICATION_M3U8;
            case C.CONTENT_TYPE_DASH: return MimeTypes.APPLICATION_MPD;
            case C.CONTENT_TYPE_SS: return MimeTypes.APPLICATION_SS;
            default: return null;
        }
    }
}
