/*
 * AppCompatActivity base whose fragmentController wraps the support fragment manager in a
 * FragmentStack.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public class CompatActivity extends AppCompatActivity
{
    public final Fragments fragmentController = new Fragments();

    public final class Fragments
    {
        public FragmentStack getManager()
        {
            // A new wrapper is made on every call; it holds nothing but the manager.
            return new FragmentStack(getSupportFragmentManager());
        }
    }
}
