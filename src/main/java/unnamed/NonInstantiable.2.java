package unnamed;

public final class NonInstantiable {

    /**
     * Private, so no other class can create an instance.
     */
    private NonInstantiable() {

    }
}
