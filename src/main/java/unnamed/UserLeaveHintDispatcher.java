package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatcher for user leave hint.
 *
 */
public interface UserLeaveHintDispatcher {
    /**
     * Add listener for when current Activity is going to the background by user action.
     *
     * @param onUserLeaveHintListener The callback to add.
     */
    void addOnUserLeaveHintListener(@NotNull Runnable onUserLeaveHintListener);

    /**
     * Remove user leave hint listener.
     *
     * @param onUserLeaveHintListener The callback to remove.
     */
    void removeOnUserLeaveHintListener(@NotNull Runnable onUserLeaveHintListener);
}
