package unnamed;

/**
 * Something applied to requests on their way out, named and described in the logs.
 */
public interface NamedHandler {
    String getName();

    String getDescription();
}
