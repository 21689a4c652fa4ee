package unnamed;

public final class Suppliers {
    private Suppliers() {}

    /**
     * Each get() calls the wrapped provider again, and nothing is cached.
     */
    public static <T> Provider4<T> wrap(final Provider3<T> provider) {
        Preconditions.checkNotNull(provider);
        return new Provider4<T>() {
            @Override
            public T get() {
                return provider.get();
            }
        };
    }
}
