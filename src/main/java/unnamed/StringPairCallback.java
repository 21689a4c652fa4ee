/*
 * A callback that receives a menu ID and a route parameter, both declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface StringPairCallback {
    void onResult(@NotNull String menuId, @NotNull String routeParameter);
}
