package unnamed;

import java.util.Collection;

/**
 * Checks of request and reading values before they are used.
 */
public final class ArgsValidator {
    private ArgsValidator() {
    }

    /**
     * True when the collection is null or empty, or any of its values is null or "".
     */
    public static boolean isAnyEmptyValue(Collection<String> values) {
        if (values == null || values.isEmpty()) {
            return true;
        }
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
