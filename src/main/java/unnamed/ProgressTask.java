/*
 * Self-rescheduling poll that calls onProgress and then posts itself again on the same handler.
 */
package unnamed;

import android.os.Handler;

/**
 * Reports progress every half second until it is removed from its handler.
 */
public final class ProgressTask implements Runnable
{
    public Handler handler;
    public PlayerCallback callback;

    /**
     * start only stores the handler and callback. The first post must be made separately, or run
     * never happens.
     */
    public void start(Handler handler, PlayerCallback callback)
    {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.onProgress();
        handler.postDelayed(this, 500);
    }
}
