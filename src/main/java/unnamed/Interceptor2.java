package unnamed;

/**
 * Something applied to requests on their way out; named in the logs.
 */
public interface Interceptor2 {
    default String getName() {
        return getClass().getSimpleName();
    }
}
