package unnamed;

/**
 * Something applied to requests on their way out, named and described in the logs.
 */
public interface Interceptor2 {
    String getName();

    String getDescription();
}
