package unnamed;

public final class TaskStates {
    @tq8
    public static final String STATUS_CREATED = "CREATED";
    @tq8
    public static final String STATUS_RUNNING = "RUNNING";
    @tq8
    public static final String STATUS_SUSPENDED = "SUSPENDED";
}
