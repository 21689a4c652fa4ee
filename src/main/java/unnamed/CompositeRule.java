package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes when at least minimumSatisfied of its rules pass, e.g. two of digit, lowercase,
 * uppercase and special characters. With no minimum set, one passing rule is enough.
 */
public final class CompositeRule implements Rule {
    private final List<Validator> rules = new ArrayList<>();

    private int minimumSatisfied = 1;

    public void addRule(Validator rule) {
        if (rule != null) {
            rules.add(rule);
        }
    }

    public List<Validator> getRules() {
        return rules;
    }

    public void setMinimumSatisfied(int minimumSatisfied) {
        this.minimumSatisfied = minimumSatisfied;
    }

    public int getMinimumSatisfied() {
        return minimumSatisfied;
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        int satisfied = 0;
        ValidationResult failures = new ValidationResult(false);
        for (Validator rule : rules) {
            ValidationResult result = rule.validate(input);
            if (result.isValid()) {
                satisfied++;
            } else {
                failures.addDetails(result);
            }
        }
        if (satisfied >= minimumSatisfied) {
            return new ValidationResult(true);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("success Count", satisfied);
        params.put("minimum Required", minimumSatisfied);
        params.put("rule Count", rules.size());
        ValidationResult result = new ValidationResult(false,
            new ValidationError("INSUFFICIENT_CHARACTERISTICS", params));
        result.addDetails(failures);
        return result;
    }
}
