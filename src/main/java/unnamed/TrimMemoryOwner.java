package unnamed;

/**
 * Registers and removes listeners typed on an Integer argument.
 */
public interface TrimMemoryOwner {
    void addOnTrimMemoryListener(@NotNull Callback3<Integer> listener);

    void removeOnTrimMemoryListener(@NotNull Callback3<Integer> listener);
}
