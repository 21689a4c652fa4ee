package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes when the input has at least the given number of special characters (neither ASCII
 * letters nor digits).
 */
public final class SpecialCharacterRule implements Rule {
    private final int minimumRequired;

    public SpecialCharacterRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        if (input.getSpecialCount() >= minimumRequired) {
            return new ValidationResult(true);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Required", minimumRequired);
        details.put("character Type", "special");
        details.put("valid Character Count", input.getSpecialCount());
        return new ValidationResult(false, new ValidationError("INSUFFICIENT_CHARACTERS", details));
    }
}
