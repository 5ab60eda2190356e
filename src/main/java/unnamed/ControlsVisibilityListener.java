/*
 * Listener on the player's control view that keeps ePlayer's top bar in step with the controls.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.ralrevio.sh.player.Activities.ePlayer;

/**
 * The top bar shows and hides with the controls; full-screen mode is applied again when they hide.
 */
public final class ControlsVisibilityListener implements PlayerControlView.VisibilityListener
{
    public final ePlayer activity;

    public ControlsVisibilityListener(ePlayer activity)
    {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChange(int visibility)
    {
        // The control view's visibility value is passed on unchanged, so the bar matches it
        // exactly.
        activity.topBar.setVisibility(visibility);
        // The check is for anything other than VISIBLE, so both GONE and INVISIBLE count as
        // hidden.
        if(visibility != View.VISIBLE) activity.setFullscreenUi();
    }
}
