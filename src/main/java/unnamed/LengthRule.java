package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes when the input's length is within the bounds. Without bounds given, they are those of a
 * WPA Wi-Fi passphrase: 8 to 63 characters.
 */
public final class LengthRule implements Rule {
    private static final int WPA_MIN_LENGTH = 8;

    private static final int WPA_MAX_LENGTH = 63;

    private final int minimumLength;

    private final int maximumLength;

    public LengthRule() {
        this(WPA_MIN_LENGTH, WPA_MAX_LENGTH);
    }

    public LengthRule(int minimumLength, int maximumLength) {
        this.minimumLength = minimumLength;
        this.maximumLength = maximumLength;
    }

    @Override
    public ValidationResult validate(SizedInput input) {
        int length = input.size();
        if (length >= minimumLength && length <= maximumLength) {
            return new ValidationResult(true);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Length", minimumLength);
        details.put("maximum Length", maximumLength);
        details.put("length", length);
        return new ValidationResult(false,
            new ValidationError(length < minimumLength ? "TOO_SHORT" : "TOO_LONG", details));
    }
}
