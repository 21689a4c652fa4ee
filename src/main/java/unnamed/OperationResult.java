package unnamed;

/**
 * Outcome of one file operation on a share: whether it succeeded and, when it did not (or when
 * there is something to tell, such as a folder that already existed), a message.
 *
 * @param <T> the kind of operation result the caller expects
 */
public class OperationResult<T> {
    public boolean success;

    public String message;
}
