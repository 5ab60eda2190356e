/*
 * Startup check that tells the user when no network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrevio.sh.player.Activities.ePlayer;

public final class StartupChecks
{
    public static void run(ePlayer activity)
    {
        // getActiveNetworkInfo returns null when there is no active network, and the call needs
        // the ACCESS_NETWORK_STATE permission.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if(network == null || !network.isConnected()) activity.uiHelper.showMessage("No internet connection");
    }
}
