/*
 * Reports an optional ListHead snapshot and whether a connection is up.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NetworkStatusSource {
    @Nullable
    ListHead getSnapshot();

    boolean isConnected();
}
