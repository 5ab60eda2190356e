/*
 * Static helpers for ePlayer. One sets up its WebView for the web player page. The others turn a
 * JSON header object into a map and then into a flat name/value array.
 */
package unnamed;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ralrevio.sh.player.Activities.ePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppUtils
{
    /** Readies the web view for the web player page. */
    public static void prepare(final ePlayer activity)
    {
        WebSettings settings = activity.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage, and media that may start without a user gesture, let the page's player
        // start as soon as it loads.
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        activity.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // Returning false lets the WebView follow every link itself instead of passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                // The progress bar hides once any page in this view finishes loading.
                activity.progressBar.setVisibility(View.GONE);
            }
        });
    }

    /** Header names to values from a JSON object; anything else gives an empty map. */
    public static HashMap parseHeaders(String json)
    {
        try
        {
            // Parsing into a raw HashMap gives JSON numbers as Double and nested objects as maps.
            HashMap headers = new Gson().fromJson(json, HashMap.class);
            // fromJson returns null for a null or empty string, so that case falls through to the
            // empty map.
            if(headers != null) return headers;
        }
        catch (RuntimeException e) {}
        return new HashMap();
    }

    /** Name, value, name, value... as the Web Video Caster app takes them. */
    public static String[] toHeaderArray(Map<?, ?> headers)
    {
        ArrayList<String> pairs = new ArrayList<>();
        for(Map.Entry<?, ?> header : headers.entrySet())
        {
            pairs.add(String.valueOf(header.getKey()));
            // String.valueOf turns a null key or value into "null", and the pairs stay adjacent in
            // the map's iteration order; for example {"a":1} parsed above gives ["a","1.0"].
            pairs.add(String.valueOf(header.getValue()));
        }
        return pairs.toArray(new String[0]);
    }
}
