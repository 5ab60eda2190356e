/*
 * Focus listener that scales a server item; its scale helper is shared with ServerTouchListener.
 */
package unnamed;

import android.view.View;

/**
 * The focused server item grows to 1.1 scale.
 */
public final class ServerFocusListener implements View.OnFocusChangeListener
{
    public final View item;

    public ServerFocusListener(View item)
    {
        this.item = item;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Scales the stored item, which can be a different view from the one that got focus.
        scale(item, hasFocus);
    }

    /**
     * Scales both axes around the view's pivot, its center by default; 1f restores the normal
     * size.
     */
    static void scale(View item, boolean grown)
    {
        item.setScaleX(grown ? 1.1f : 1f);
        item.setScaleY(grown ? 1.1f : 1f);
    }
}
