/*
 * Holder that StackTransaction begins its transactions on.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * The activity's fragment manager.
 */
public final class FragmentStack
{
    public final FragmentManager manager;

    public FragmentStack(FragmentManager manager)
    {
        this.manager = manager;
    }
}
