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
 * The ExoPlayer that ePlayer builds, under the short member names that ePlayer calls.
 */
public final class ExoPlayerImpl extends PlayerBase
{
    public final ExoPlayer exoPlayer;
    public final PlaybackAnalytics r;
    public final AudioFocus A = new AudioFocus();
    public final Listeners l = new Listeners();
    public CueGroup d0 = CueList.EMPTY;
    public float b0 = 1f;

    public ExoPlayerImpl(PlayerBuilder builder)
    {
        this(builder, new PlaybackAnalytics());
    }

    private ExoPlayerImpl(PlayerBuilder builder, PlaybackAnalytics analytics)
    {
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
        exoPlayer = (ExoPlayer) getWrappedPlayer();
        r = analytics;
        addListener(new Listener()
        {
            @Override
            public void onCues(CueGroup cueGroup)
            {
                d0 = cueGroup;
            }
        });
    }

    public void O(boolean playWhenReady) { setPlayWhenReady(playWhenReady); }

    public void Y() { Checks.checkState(Looper.myLooper() == getApplicationLooper()); }

    public boolean w() { return getPlayWhenReady(); }

    public void T(ExoPlaybackException error) { stop(); }

    public TrackParameters z() { return new TrackParameters(new TrackParametersBuilder(getTrackSelectionParameters())); }

    public long r() { return getCurrentPosition(); }

    public int p() { return getCurrentMediaItemIndex(); }

    public long m() { return getContentPosition(); }

    public void K(int itemIndex, long positionMs) { seekTo(itemIndex, positionMs); }

    public void Q(TrackParameters parameters) { setTrackSelectionParameters(parameters); }

    public void S(float volume)
    {
        b0 = volume;
        setVolume(volume);
    }

    public void M() { prepare(); }

    public void F() { play(); }

    public void G() { release(); }

    public final class AudioFocus
    {
        /** Audio focus is given up once the player is idle. */
        public void updateAudioFocus(int state, boolean playWhenReady)
        {
            if(state == STATE_IDLE) exoPlayer.setAudioAttributes(exoPlayer.getAudioAttributes(), false);
        }
    }

    public final class Listeners
    {
        public void add(Listener listener) { addListener(listener); }
    }
}
