/*
 * One shared object reached through getInstance, whose public fields are set and read directly by
 * both sides.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;

/**
 * Carries the live player and its sources from ePlayer to the overlay window and back.
 */
public final class PlaybackHandoff
{
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final PlaybackHandoff instance = new PlaybackHandoff();

    public String[] headers;
    public Player player;
    public DefaultTrackSelector trackSelector;
    public TrackParameters trackParameters;
    public ArrayList servers;
    public int serverIndex;
    /**
     * CastHelper.start sets this to the window manager the overlay was added to, and sets
     * overlayView to that overlay.
     */
    public WindowManager overlayParent;
    public View overlayView;

    public static PlaybackHandoff getInstance()
    {
        return instance;
    }
}
