package unnamed;

import android.widget.EditText;

import com.huawei.linkhome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs a list of password checks; the password passes only when every check passes, and the
 * result carries the reasons of all failed ones.
 */
public final class PasswordChecker {
    private static final int SHARE_PASSWORD_MAX_LENGTH = 32;

    private final List<Validator> validators;

    /**
     * Checks a share password typed into {@code passwordEdit}: 1 to 32 characters; when it fails the
     * field shows the length rule.
     */
    public static boolean checkPassword(EditText passwordEdit, String password) {
        boolean valid = new PasswordChecker(Collections.singletonList(
            new LengthRangeValidator(1, SHARE_PASSWORD_MAX_LENGTH))).check(password).isValid();
        if (!valid && passwordEdit != null) {
            passwordEdit.setError(passwordEdit.getContext().getString(R.string.password_length_limit, 1,
                SHARE_PASSWORD_MAX_LENGTH));
        }
        return valid;
    }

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
