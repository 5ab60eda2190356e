/*
 * Player listener that passes track changes and playback errors on to ePlayer.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.ralrevio.sh.player.Activities.ePlayer;

public final class PlayerEventListener implements Player.Listener
{
    public final ePlayer activity;

    public PlayerEventListener(ePlayer activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTracksChanged(Tracks tracks)
    {
        // The new tracks are stored before updateSettingsButton runs, so the button works from the
        // current tracks.
        activity.trackInfo = tracks;
        activity.updateSettingsButton();
    }

    @Override
    public void onPlayerError(PlaybackException error)
    {
        activity.uiHelper.showMessage(error.getMessage());
        // The bar is hidden at once on an error; until then it would stay up until the next
        // progress check.
        activity.progressBar.setVisibility(View.GONE);
    }
}
