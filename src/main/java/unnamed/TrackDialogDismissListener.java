/*
 * Clears the ePlayer activity's trackDialogOpen flag whenever the dialog it is attached to closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralrevio.sh.player.Activities.ePlayer;

/**
 * Lets the track dialog open again once it is closed.
 */
public final class TrackDialogDismissListener implements DialogInterface.OnDismissListener
{
    public final ePlayer activity;

    public TrackDialogDismissListener(ePlayer activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // This listener only ever clears the flag; it never sets it.
        activity.trackDialogOpen = false;
    }
}
