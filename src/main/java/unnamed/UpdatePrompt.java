/*
 * Shows an update dialog when the announced version differs from the installed versionName. A
 * forced dialog has only the Update button.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralrevio.sh.player.Activities.ePlayer;

public final class UpdatePrompt
{
    /**
     * Asks for an update when a version is given that is not the app's own. A forced prompt has no
     * Later button and cannot be cancelled.
     */
    public static void show(final ePlayer activity, String version, String message, final String url, boolean force)
    {
        String current;
        try
        {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package cannot be found, current is empty, so any non-empty version prompts.
            current = "";
        }
        // An empty version means no update is announced. For example, "2.0" against an installed
        // "1.0" prompts, while "1.0" does not.
        if(version.isEmpty() || version.equals(current)) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        // Without force, a Later button is added that only closes the dialog.
        if(!force) builder.setNegativeButton("Later", null);
        builder.show();
    }
}
