package unnamed;

public interface ValueMatcher {
    /**
     * value may be null, so implementations must handle it.
     */
    boolean matches(@Nullable2 Object value);
}
