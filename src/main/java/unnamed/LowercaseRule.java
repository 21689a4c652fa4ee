package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes when the input has at least the given number of lowercase letters a-z.
 */
public final class LowercaseRule implements Rule {
    private final int minimumRequired;

    public LowercaseRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        if (input.getLowercaseCount() >= minimumRequired) {
            return new ValidationResult(true);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Required", minimumRequired);
        details.put("character Type", "lowercase");
        details.put("valid Character Count", input.getLowercaseCount());
        details.put("valid Characters", getValidCharacters());
        return new ValidationResult(false, new ValidationError("INSUFFICIENT_CHARACTERS", details));
    }

    public String getValidCharacters() {
        return "abcdefghijklmnopqrstuvwxyz";
    }
}
