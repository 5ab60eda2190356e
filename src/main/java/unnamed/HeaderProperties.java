/*
 * Keeps the headers as written, plus a string copy built lazily; whoever changes properties must
 * null the snapshot under this object's lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request headers by name. The snapshot is an unmodifiable copy, null while it is stale.
 */
public final class HeaderProperties
{
    public final HashMap<String, Object> properties = new HashMap<>();
    public Map<String, String> snapshot;

    /**
     * Synchronized on this object, the same lock HttpSourceFactory takes when it writes.
     */
    public synchronized Map<String, String> getSnapshot()
    {
        // Rebuilt on the first read after a change; for example {"X-Id": 5.0} becomes {"X-Id":
        // "5.0"}, and a null value becomes "null".
        if(snapshot == null)
        {
            HashMap<String, String> copy = new HashMap<>();
            for(Map.Entry<String, Object> header : properties.entrySet())
                copy.put(header.getKey(), String.valueOf(header.getValue()));
            snapshot = Collections.unmodifiableMap(copy);
        }
        return snapshot;
    }
}
