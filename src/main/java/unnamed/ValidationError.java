package unnamed;

import java.util.Map;

/**
 * Why a password check failed: an error code such as INSUFFICIENT_CHARACTERS and the values the
 * message is built from.
 */
public class ValidationError extends NamedParams {
    public ValidationError(String code, Map<String, ?> params) {
        super(code, params);
    }
}
