package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fails when one character follows itself too often, e.g. "aaaaa" with the default run of five.
 */
public final class RepeatedCharRule implements Rule {
    private static final int DEFAULT_RUN_LENGTH = 5;

    private final int runLength;

    public RepeatedCharRule() {
        this(DEFAULT_RUN_LENGTH);
    }

    /**
     * @param runLength shortest run of one character that fails; below 2 counts as 2
     */
    public RepeatedCharRule(int runLength) {
        this.runLength = Math.max(2, runLength);
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        int run = 1;
        for (int i = 1; i < input.size(); i++) {
            if (input.charAt(i) == input.charAt(i - 1)) {
                run++;
                if (run >= runLength) {
                    Map<String, Object> details = new LinkedHashMap<>();
                    details.put("run Length", runLength);
                    details.put("index", i - run + 1);
                    return new ValidationResult(false, new ValidationError("ILLEGAL_MATCH", details));
                }
            } else {
                run = 1;
            }
        }
        return new ValidationResult(true);
    }
}
