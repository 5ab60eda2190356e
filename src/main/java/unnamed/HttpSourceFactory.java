/*
 * HttpDataSource factory whose headers can be replaced at any time; every data source made
 * afterward gets the latest set.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Map;

/**
 * Makes the HTTP data sources that send the user agent and the request headers.
 */
public final class HttpSourceFactory implements HttpDataSource.Factory
{
    public String userAgent;
    public boolean allowCrossProtocolRedirects;
    public final HeaderProperties requestProperties = new HeaderProperties();

    @Override
    public HttpDataSource createDataSource()
    {
        // A new library factory is made on each call and reads the current fields, so later
        // changes to userAgent, redirects or headers reach only sources made after them.
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .setDefaultRequestProperties(requestProperties.getSnapshot())
                .createDataSource();
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> properties)
    {
        // Locking the HeaderProperties object means getSnapshot, which is synchronized on it,
        // never sees a half-filled map.
        synchronized (requestProperties)
        {
            // Clearing the snapshot makes the next getSnapshot rebuild it from the new headers.
            // The old headers are replaced, not merged.
            requestProperties.snapshot = null;
            requestProperties.properties.clear();
            requestProperties.properties.putAll(properties);
        }
        return this;
    }
}
