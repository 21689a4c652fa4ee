package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes when the input has at least the given number of uppercase letters A-Z.
 */
public final class UppercaseRule implements Rule {
    private final int minimumRequired;

    public UppercaseRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        if (input.getUppercaseCount() >= minimumRequired) {
            return new ValidationResult(true);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Required", minimumRequired);
        details.put("character Type", "uppercase");
        details.put("valid Character Count", input.getUppercaseCount());
        details.put("valid Characters", getValidCharacters());
        return new ValidationResult(false, new ValidationError("INSUFFICIENT_CHARACTERS", details));
    }

    public String getValidCharacters() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }
}
