/*
 * Network status source that returns the ListHead given at construction as its snapshot and always
 * reports not connected.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class FixedValueHolder implements NetworkStatusSource
{

    @NotNull
    private final ListHead value;

    public FixedValueHolder(@NotNull ListHead value)
    {
        this.value = value;
    }

    @Override
    @NotNull
    public ListHead getSnapshot()
    {
        return this.value;
    }

    @Override
    public boolean isConnected()
    {
        return false;
    }

    @Override
    @NotNull
    public String toString()
    {
        return super.toString();
    }
}
