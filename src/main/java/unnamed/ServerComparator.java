/*
 * Comparator for server maps, for sorting the server list by name.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders servers by name, ignoring case; a server without a name sorts as "".
 */
public final class ServerComparator implements Comparator<Map<?, ?>>
{
    @Override
    public int compare(Map<?, ?> first, Map<?, ?> second)
    {
        return name(first).compareToIgnoreCase(name(second));
    }

    private static String name(Map<?, ?> server)
    {
        Object name = server.get("name");
        // A name that is not a string is compared through toString, so a name of 5.0 compares as
        // "5.0".
        return name == null ? "" : name.toString();
    }
}
