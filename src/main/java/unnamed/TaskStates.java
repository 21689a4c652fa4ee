/*
 * Holds three string constants that name task states: created, running and suspended.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TaskStates {
    @NotNull
    public static final String STATUS_CREATED = "CREATED";
    @NotNull
    public static final String STATUS_RUNNING = "RUNNING";
    @NotNull
    public static final String STATUS_SUSPENDED = "SUSPENDED";
}
