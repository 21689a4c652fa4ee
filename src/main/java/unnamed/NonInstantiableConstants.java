/*
 * Subclass of ConstantsBase whose private constructor stops anyone creating instances.
 */
package unnamed;

public final class NonInstantiableConstants extends ConstantsBase {

    private NonInstantiableConstants() {
        // Not instantiable.
    }
}
