/*
 * Holds the three track types that a track sheet can offer, with their labels at the same index,
 * and builds the sheet. hasTracks says whether the current player holds any of them. createDialog
 * only puts the player and the dismiss listener into a new TrackSelectionSheet, which builds its
 * list when it is shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

public final class TrackDialogs
{
    /**
     * TYPES and NAMES are parallel arrays, so entry i of NAMES labels entry i of TYPES and both
     * must change together.
     */
    static final int[] TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    static final String[] NAMES = {"Video", "Audio", "Subtitles"};

    /** True when the player's current tracks hold a video, audio or text group. */
    public static boolean hasTracks(Player player)
    {
        // A null player counts as having no tracks and gives false.
        if(player != null)
            for(int type : TYPES)
                if(player.getCurrentTracks().containsType(type)) return true;
        return false;
    }

    public static TrackSelectionSheet createDialog(Player player, DialogInterface.OnDismissListener onDismissListener)
    {
        TrackSelectionSheet sheet = new TrackSelectionSheet();
        sheet.player = player;
        sheet.onDismissListener = onDismissListener;
        return sheet;
    }
}
