package unnamed;

/**
 * Subclasses implement handleError, which must tolerate a null error.
 */
public abstract class ErrorHandler implements UnaryFunction<Throwable, UnitResult> {
    public abstract void handleError(@Nullable Throwable error);
}
