/*
 * Runnable that, when run, hands the cached web player page at index to the callback's
 * onWebSource.
 */
package unnamed;

public final class CachedSourceTask implements Runnable
{
    public final PlayerCallback callback;
    public final int index;

    public CachedSourceTask(PlayerCallback callback, int index)
    {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run()
    {
        callback.onWebSource(WebSourceCache.sources.get(index));
    }
}
