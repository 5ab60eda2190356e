/*
 * Static state shared across the process: page sources appended in load order, and a Handler on
 * the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The web player pages read so far.
 */
public final class WebSourceCache
{
    public static final ArrayList<String> sources = new ArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
