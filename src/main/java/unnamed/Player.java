package unnamed;

/**
 * The player type that ePlayer holds: ExoPlayer's own Player interface.
 */
public interface Player extends com.google.android.exoplayer2.Player
{
}
