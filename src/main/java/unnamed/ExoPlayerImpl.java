/*
 * Wraps a built ExoPlayer in PlayerBase, so ePlayer can use it as a Player and still reach the
 * ExoPlayer, its analytics collector, the last cues and the last volume. The constructor takes
 * each component from the PlayerBuilder suppliers and casts it to the type ExoPlayer.Builder
 * needs. It creates one PlaybackAnalytics and shares it between the builder and the
 * analyticsCollector field. A listener registered in the constructor keeps currentCueGroup up to
 * date, and setVolume keeps volume in step with the wrapped player.
 */
package unnamed;

import android.os.Looper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * The ExoPlayer that ePlayer builds, with the audio focus, cue and listener members that ePlayer uses.
 */
public final class ExoPlayerImpl extends PlayerBase
{
    public final ExoPlayer exoPlayer;
    public final PlaybackAnalytics analyticsCollector;
    public final AudioFocusManager audioFocusManager = new AudioFocusManager();
    public final Listeners listeners = new Listeners();
    public CueGroup currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
    public float volume = 1f;

    public ExoPlayerImpl(PlayerBuilder builder)
    {
        // The private constructor lets the same PlaybackAnalytics go both into super(...) and into
        // the field, which an expression inside the super call alone could not share.
        this(builder, new PlaybackAnalytics());
    }

    private ExoPlayerImpl(PlayerBuilder builder, PlaybackAnalytics analytics)
    {
        // Each supplier must yield an object of the cast type, or a ClassCastException is thrown
        // here. A new DefaultLoadControl is always used.
        super(new ExoPlayer.Builder(builder.context,
                (RenderersFactory) builder.renderersFactorySupplier.get(),
                (MediaSource.Factory) builder.mediaSourceFactorySupplier.get(),
                (TrackSelector) builder.trackSelectorSupplier.get(),
                new DefaultLoadControl(),
                (BandwidthMeter) builder.bandwidthMeterSupplier.get(),
                analytics)
                .setSeekBackIncrementMs(builder.seekBackIncrementMs)
                .setSeekForwardIncrementMs(builder.seekForwardIncrementMs)
                .setReleaseTimeoutMs(builder.releaseTimeoutMs)
                .build());
        // getWrappedPlayer returns what was passed to super, which is the ExoPlayer just built.
        exoPlayer = (ExoPlayer) getWrappedPlayer();
        analyticsCollector = analytics;
        addListener(new Listener()
        {
            @Override
            public void onCues(CueGroup cueGroup)
            {
                currentCueGroup = cueGroup;
            }
        });
    }

    /**
     * Throws IllegalStateException when called on any thread other than the one whose looper the
     * player was built on.
     */
    public void verifyApplicationThread() { Checks.checkState(Looper.myLooper() == getApplicationLooper()); }

    public void stopInternal(ExoPlaybackException error) { stop(); }

    @Override
    public TrackParameters getTrackSelectionParameters() { return new TrackParameters(new TrackParametersBuilder(super.getTrackSelectionParameters())); }

    @Override
    public void setVolume(float volume)
    {
        // The value is stored before forwarding, so the field holds the last requested volume.
        // Calls made directly on exoPlayer bypass this field.
        this.volume = volume;
        super.setVolume(volume);
    }

    public final class AudioFocusManager
    {
        /** Audio focus is given up once the player is idle. */
        public void updateAudioFocus(int state, boolean playWhenReady)
        {
            // Passing the current attributes with handleAudioFocus set to false keeps those
            // attributes but stops the player from managing audio focus. Other states, and
            // playWhenReady, change nothing.
            if(state == STATE_IDLE) exoPlayer.setAudioAttributes(exoPlayer.getAudioAttributes(), false);
        }
    }

    public final class Listeners
    {
        /**
         * Registers through the forwarding player's addListener.
         */
        public void add(Listener listener) { addListener(listener); }
    }
}
