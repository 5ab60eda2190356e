/*
 * List adapter for the speed popup with one row per fixed speed. Each row reads the player's speed
 * when it is drawn, and a tap sets that speed and closes the popup.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrevio.sh.player.Activities.ePlayer;

/**
 * The playback speeds; the player's current speed is marked in yellow, and a tap sets a speed.
 */
public final class SpeedAdapter extends BaseAdapter
{
    /**
     * Array order is row order; position 3 is normal speed, 1x.
     */
    public static final float[] speeds = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};

    public final ePlayer activity;

    public SpeedAdapter(ePlayer activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount() { return speeds.length; }

    @Override
    public Object getItem(int position) { return speeds[position]; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are reused when convertView is a TextView, so padding, text, color and listener are
        // all set again each time.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        row.setPadding(32, 16, 32, 16);
        // Float concatenation gives labels such as "0.25x" and "1.0x".
        row.setText(speeds[position] + "x");
        // An exact float comparison works because the player is given these same constants; a
        // speed set elsewhere to any other value marks no row.
        boolean current = activity.player != null && activity.player.getPlaybackParameters().speed == speeds[position];
        row.setTextColor(current ? 0xffffc60a : Color.WHITE);
        row.setOnClickListener(view ->
        {
            if(activity.player != null) activity.player.setPlaybackSpeed(speeds[position]);
            // The popup closes even when there is no player.
            activity.speedPopup.dismiss();
        });
        return row;
    }
}
