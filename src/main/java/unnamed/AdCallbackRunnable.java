/*
 * Runnable that ends the ad step when run, by calling the callback's onComplete, so it can be
 * posted to a handler.
 */
package unnamed;

public final class AdCallbackRunnable implements Runnable
{
    public final PlayerCallback callback;

    public AdCallbackRunnable(PlayerCallback callback, int kind)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.onComplete();
    }
}
