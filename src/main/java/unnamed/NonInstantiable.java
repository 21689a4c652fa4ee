/*
 * Final class with only a private constructor, so no outside code can instantiate it.
 */
package unnamed;

public final class NonInstantiable {
    private NonInstantiable() {
        super();
    }
}
