/*
 * A dialog fragment that lists only the track types the player currently holds and, on a pick,
 * opens the library's selection dialog for that type. TrackDialogs.createDialog fills in player
 * and onDismissListener before the sheet is shown. Closing the sheet sets dismissed and passes the
 * event on to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import java.util.ArrayList;

/**
 * Lists the track types that the player has; a pick opens the track selection for that type.
 */
public final class TrackSelectionSheet extends DialogFragment
{
    /**
     * dismissed becomes true when the sheet closes and is never cleared in this class.
     */
    public boolean dismissed, shownByMe;
    /**
     * player must be set before the dialog is created, because onCreateDialog reads it without a
     * null check.
     */
    public Player player;
    public DialogInterface.OnDismissListener onDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        // types and names grow in step, so the which index of a tap selects the same entry in both
        // lists.
        for(int i = 0; i < TrackDialogs.TYPES.length; i++)
            if(player.getCurrentTracks().containsType(TrackDialogs.TYPES[i]))
            {
                types.add(TrackDialogs.TYPES[i]);
                names.add(TrackDialogs.NAMES[i]);
            }

        // For example, a stream with only audio lists the single item "Audio", and which 0 opens
        // the audio selection with "Audio" as its title.
        return new AlertDialog.Builder(requireContext())
                .setTitle("Tracks")
                .setItems(names.toArray(new String[0]), (dialog, which) ->
                        new TrackSelectionDialogBuilder(requireContext(), names.get(which), player, types.get(which)).build().show())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        dismissed = true;
        // The listener is optional, and a null listener is skipped.
        if(onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
