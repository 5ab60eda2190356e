/*
 * Reads the asset player.html off the main thread, then on the main thread appends it to
 * WebSourceCache.sources and passes it to the callback. A failed read only prints its stack trace,
 * and the callback is not called.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.ralrevio.sh.player.Activities.ePlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the web player page from the assets into the cache, then hands it on.
 */
public final class WebSourceLoader extends AsyncTask<Void, Void, String>
{
    public final Context context;
    public final PlayerCallback callback;

    public WebSourceLoader(ePlayer activity, PlayerCallback callback)
    {
        // The application context is kept so that the task holds no reference to the activity.
        context = activity.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... none)
    {
        try (InputStream in = context.getAssets().open("player.html"))
        {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String page)
    {
        // A null result means the read failed, so nothing is cached or passed on.
        if(page == null) return;
        WebSourceCache.sources.add(page);
        callback.onWebSource(page);
    }
}
