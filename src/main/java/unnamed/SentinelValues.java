package unnamed;

public final class SentinelValues {
    @ApiExposed
    @NeverNull
    public static final ValueHolder3 NULL_SENTINEL = new ValueHolder3("NULL");

    @ApiExposed
    @NeverNull
    public static final ValueHolder3 UNINITIALIZED_SENTINEL = new ValueHolder3("UNINITIALIZED");

    @ApiExposed
    @NeverNull
    public static final ValueHolder3 DONE_SENTINEL = new ValueHolder3("DONE");

    public static void nullSentinelAnnotations() {}

    public static void uninitializedSentinelAnnotations() {}

    public static void doneSentinelAnnotations() {}
}
