package unnamed;

/**
 * Answer of a check whether the current account administers the family: the result, or the error
 * text when the check failed.
 */
public interface ChangeListener {
    void onChange(boolean adminAccount, String errorMsg);
}
