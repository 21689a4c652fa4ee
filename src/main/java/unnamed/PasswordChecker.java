package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a list of password checks; the password passes only when every check passes, and the
 * result carries the reasons of all failed ones.
 */
public final class PasswordChecker {
    private final List<Validator> validators;

    public PasswordChecker(List<? extends Validator> validators) {
        this.validators = validators == null ? new ArrayList<>() : new ArrayList<>(validators);
    }

    public ValidationResult check(char[] password) {
        SizedInput input = new SizedInput(password);
        try {
            return check(input);
        } finally {
            input.clear();
        }
    }

    public ValidationResult check(String password) {
        return check(password == null ? null : password.toCharArray());
    }

    public ValidationResult check(SizedInput input) {
        ValidationResult result = new ValidationResult(true);
        for (Validator validator : validators) {
            ValidationResult each = validator.validate(input);
            if (!each.isValid()) {
                result.setValid(false);
                result.addDetails(each);
            }
        }
        return result;
    }
}
