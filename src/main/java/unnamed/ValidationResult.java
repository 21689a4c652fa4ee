package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outcome of one or more password checks: whether it passed, and for each failed check the code
 * and values saying why.
 */
public class ValidationResult {
    private boolean valid;

    private final List<NamedParams> details = new ArrayList<>();

    public ValidationResult(boolean valid) {
        this.valid = valid;
    }

    public ValidationResult(boolean valid, NamedParams detail) {
        this.valid = valid;
        if (detail != null) {
            details.add(detail);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public List<NamedParams> getDetails() {
        return Collections.unmodifiableList(details);
    }

    /**
     * Adds the details of another result to this one.
     */
    public void addDetails(ValidationResult other) {
        if (other != null) {
            details.addAll(other.details);
        }
    }
}
