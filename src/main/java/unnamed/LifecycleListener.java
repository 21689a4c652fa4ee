/*
 * Receives a LifecycleCallbacks instance when it is attached and again when it is detached.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LifecycleListener {
    void onAttach(@NonNull LifecycleCallbacks interfaceId);

    void onDetach(@NonNull LifecycleCallbacks interfaceId);
}
