/*
 * Wraps one fragment transaction begun on a FragmentStack's manager, offering add operations and a
 * commit.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public final class StackTransaction
{
    public final FragmentTransaction transaction;

    public StackTransaction(FragmentStack stack)
    {
        transaction = stack.manager.beginTransaction();
    }

    /** Operation 1 adds the fragment. */
    public void addOperation(int containerViewId, Fragment fragment, String tag, int op)
    {
        // Any other op value is ignored.
        if(op == 1) transaction.add(containerViewId, fragment, tag);
    }

    public void commit(boolean allowStateLoss)
    {
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
        // activity's state is saved, at the cost that the change can be lost on restore.
        if(allowStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
    }
}
