/*
 * Renderers factory whose settings live in public fields and are applied in createRenderers. So
 * they can change after construction, up to the moment the player makes its renderers.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * The extension mode and codec queueing set in the public fields apply when the renderers are made.
 */
public final class PlayerRenderersFactory extends DefaultRenderersFactory
{
    /**
     * EXTENSION_RENDERER_MODE_OFF by default, which means platform decoders only and no extension
     * renderers.
     */
    public int extensionRendererMode = EXTENSION_RENDERER_MODE_OFF;
    public final CodecSettings codecAdapterFactory = new CodecSettings();

    public PlayerRenderersFactory(Context context)
    {
        super(context);
    }

    @Override
    public Renderer[] createRenderers(Handler handler, VideoRendererEventListener video, AudioRendererEventListener audio, TextOutput text, MetadataOutput metadata)
    {
        // Applied here rather than in the constructor, so the field's value at the time the
        // renderers are made is the one that counts.
        setExtensionRendererMode(extensionRendererMode);
        // Forcing works one way only: setting asynchronousMode back to 0 later does not undo it on
        // this factory.
        if(codecAdapterFactory.asynchronousMode == 1) forceEnableMediaCodecAsynchronousQueueing();
        return super.createRenderers(handler, video, audio, text, metadata);
    }

    public static final class CodecSettings
    {
        /** 1 forces asynchronous codec queueing; 0 leaves the library's choice. */
        public int asynchronousMode;
    }
}
