package unnamed;

/**
 * Holds no state, so every instance is the same whatever authority was given.
 */
public class AuthorityHolder {

    /**
     * Creates an instance for the given authority; the value is not stored.
     * @param authority name of authority
     */
    @Creator
    public AuthorityHolder(@Property(name = "authority") String authority) {
    }
}
