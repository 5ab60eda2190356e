/*
 * Forwards each click on a control view to the static ePlayer.onControlClick, together with the
 * activity this listener was made for.
 */
package unnamed;

import android.view.View;

import com.ralrevio.sh.player.Activities.ePlayer;

public final class ControlClickListener implements View.OnClickListener
{
    public final ePlayer activity;

    public ControlClickListener(ePlayer activity, int kind)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        ePlayer.onControlClick(activity, view);
    }
}
