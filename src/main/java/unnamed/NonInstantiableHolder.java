/*
 * A final class with only a private constructor, so it can be neither instantiated nor extended.
 */
package unnamed;

public final class NonInstantiableHolder {
    private NonInstantiableHolder() {}
}
