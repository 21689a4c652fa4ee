/*
 * Passes an input when its digit count reaches a fixed minimum, and otherwise fails with an
 * INSUFFICIENT_CHARACTERS error whose details describe the shortfall.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DigitRule implements Rule {
    private final int minimumDigits;

    public DigitRule(final int minimumDigits) {
        this.minimumDigits = minimumDigits;
    }

    private Map<String, ?> buildDetails(final SizedInput input) {
        // LinkedHashMap keeps the four detail entries in insertion order.
        final Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Required", minimumDigits);
        details.put("character Type", "digit");
        details.put("valid Character Count", input.getDigitCount());
        details.put("valid Characters", getValidCharacters());
        return details;
    }

    @Override
    public ValidationResult validate(final SizedInput input) {
        // The check is inclusive: with minimumDigits 2, an input with 2 digits passes and one with
        // 1 fails, and a minimum of zero or less passes every input.
        if (input.getDigitCount() >= minimumDigits) {
            return new ValidationResult(true);
        }

        return new ValidationResult(
                false,
                new ValidationError(
                        "INSUFFICIENT_CHARACTERS",
                        buildDetails(input)
                )
        );
    }

    public String getValidCharacters() {
        return "0123456789";
    }
}
