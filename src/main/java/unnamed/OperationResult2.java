package unnamed;

/**
 * Outcome of an operation. toString is redeclared only to document that it returns a descriptive
 * message.
 */
public interface OperationResult2 {

    /**
     * Gets the throwable associated with the operation.
     *
     * @return the throwable
     */
    Throwable getThrowable();

    /**
     * Gets whether or not the operation completed successfully.
     *
     * @return {@code true} if the operation completed successfully, {@code false} otherwise
     */
    boolean isSuccessful();

    /**
     * Returns a descriptive message for the result.
     *
     * @return a descriptive message for the result
     */
    @Override
    String toString();

}
