/*
 * Checks that an input's size lies within fixed inclusive bounds. On failure it reports whether
 * the input was too short or too long, together with both bounds.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LengthRangeValidator implements Validator {
    private final int minLength;

    private final int maxLength;

    public LengthRangeValidator(final int minLength, final int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    /**
     * Uses an insertion-ordered map so the minimum is always listed before the maximum. A fresh
     * map is built for each failure.
     */
    private Map<String, ?> describeBounds() {
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("minimum Length", minLength);
        params.put("maximum Length", maxLength);

        return params;
    }

    @Override
    public ValidationResult validate(final SizedInput input) {
        final int size = input.size();
        if (size >= minLength && size <= maxLength) {
            return new ValidationResult(true);
        } else {
            // Bounds are inclusive: with 3 and 5, sizes 3 to 5 pass, 2 gives TOO_SHORT and 6 gives
            // TOO_LONG.
            if (size < minLength) {
                return new ValidationResult(false, new NamedParams("TOO_SHORT", describeBounds()));
            } else {
                return new ValidationResult(false, new NamedParams("TOO_LONG", describeBounds()));
            }
        }
    }
}
