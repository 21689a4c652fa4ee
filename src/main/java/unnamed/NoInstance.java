package unnamed;

/**
 * Has no members and cannot be constructed.
 */
public final class NoInstance {

    /**
     * This class is not instantiable. The private constructor ensures this is enforced.
     */
    private NoInstance() {
    }
}
