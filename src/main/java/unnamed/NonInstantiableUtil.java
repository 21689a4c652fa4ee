package unnamed;

/**
 * The private constructor keeps this holder class from ever being instantiated.
 */
public final class NonInstantiableUtil {
    private NonInstantiableUtil() {
        // Not meant to be instantiated.
    }
}
