package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule of a gateway password (Wi-Fi or web admin) set from the AP setup: a length within the
 * given bounds, only visible keyboard characters (no spaces), and at least two of the four
 * character kinds (digits, lowercase, uppercase, special characters).
 */
public final class PasswordValidator {
    private static final int REQUIRED_KINDS = 2;

    private static final char FIRST_VISIBLE = '!';

    private static final char LAST_VISIBLE = '~';

    private PasswordValidator() {
    }

    public static boolean isValidPassword(String password, int minLength, int maxLength) {
        if (password == null) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < FIRST_VISIBLE || c > LAST_VISIBLE) {
                return false;
            }
        }
        CompositeRule kinds = new CompositeRule();
        kinds.addRule(new DigitRule(1));
        kinds.addRule(new LowercaseRule(1));
        kinds.addRule(new UppercaseRule(1));
        kinds.addRule(new SpecialCharacterRule(1));
        kinds.setMinimumSatisfied(REQUIRED_KINDS);
        List<Validator> rules = new ArrayList<>();
        rules.add(new LengthRangeValidator(minLength, maxLength));
        rules.add(kinds);
        return new PasswordChecker(rules).check(password).isValid();
    }
}
