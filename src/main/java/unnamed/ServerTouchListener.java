/*
 * Touch feedback for server items, using the same scaling as focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The pressed server item grows to 1.1 scale. The touch is not consumed, so the click still happens.
 */
public final class ServerTouchListener implements View.OnTouchListener
{
    public final View item;

    public ServerTouchListener(View item)
    {
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        int action = event.getActionMasked();
        // Any action except UP or CANCEL keeps the item grown, including MOVE. So it shrinks only
        // when the finger lifts or the gesture is taken away.
        ServerFocusListener.scale(item, action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
