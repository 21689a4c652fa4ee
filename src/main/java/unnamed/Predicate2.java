package unnamed;

public interface Predicate2 {
    /**
     * value may be null, so implementations must handle it.
     */
    boolean matches(@Nullable2 Object value);
}
