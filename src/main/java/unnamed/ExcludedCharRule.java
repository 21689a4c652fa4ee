package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fails when the input holds any of the given characters, e.g. tab or line breaks.
 */
public final class ExcludedCharRule implements Rule {
    private final char[] excluded;

    public ExcludedCharRule(char[] excluded) {
        this.excluded = excluded == null ? new char[0] : excluded.clone();
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        for (char c : excluded) {
            if (input.contains(c)) {
                Map<String, Object> details = new LinkedHashMap<>();
                details.put("illegal Character", c);
                return new ValidationResult(false, new ValidationError("ILLEGAL_CHAR", details));
            }
        }
        return new ValidationResult(true);
    }
}
