/*
 * Click listener that asks ePlayer to switch to the server whose button it was made for.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralrevio.sh.player.Activities.ePlayer;

public final class ServerClickListener implements View.OnClickListener
{
    public final ePlayer activity;
    public final TextView serverButton;

    public ServerClickListener(ePlayer activity, int kind, TextView serverButton)
    {
        this.activity = activity;
        this.serverButton = serverButton;
    }

    @Override
    public void onClick(View view)
    {
        // It passes the stored button rather than the clicked view, so it still works when set on
        // a parent item.
        activity.selectServer(serverButton);
    }
}
