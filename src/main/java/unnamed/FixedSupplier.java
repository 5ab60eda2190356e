/*
 * Guava Supplier that returns the same object on every get, of the kind PlayerBuilder's supplier
 * fields take.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class FixedSupplier implements Supplier<Object>
{
    public final Object value;

    public FixedSupplier(Object value, int kind)
    {
        this.value = value;
    }

    @Override
    public Object get()
    {
        return value;
    }
}
