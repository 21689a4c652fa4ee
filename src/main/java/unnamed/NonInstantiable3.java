package unnamed;

/**
 * Holds no members, and the private constructor prevents instances.
 */
public final class NonInstantiable3 {
    private NonInstantiable3() {

    }
}
