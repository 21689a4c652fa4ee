package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The password rules the account and Wi-Fi screens check a new password with: a length range, no
 * long run of one character, no tab or line break, and at least some of digits, lowercase,
 * uppercase and other characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordRulesTest {
    private static List<Validator> strongRules(int minimumSatisfied) {
        List<Validator> rules = new ArrayList<>();
        rules.add(new LengthRangeValidator(8, 32));
        rules.add(new RepeatedCharRule());
        rules.add(new ExcludedCharRule(new char[] {'\t', '\r', '\n'}));
        CompositeRule characterClasses = new CompositeRule();
        characterClasses.addRule(new DigitRule(1));
        characterClasses.addRule(new LowercaseRule(1));
        characterClasses.addRule(new MinimumCharacterRule(1));
        characterClasses.addRule(new UppercaseRule(1));
        characterClasses.setMinimumSatisfied(minimumSatisfied);
        rules.add(characterClasses);
        return rules;
    }

    @Test
    public void passwordWithThreeClassesPassesTheStrongRules() {
        PasswordChecker checker = new PasswordChecker(strongRules(3));
        assertTrue(checker.check("Abcdef12".toCharArray()).isValid());
        assertFalse(checker.check("abcdef1!".toCharArray()).isValid());
        assertTrue(new PasswordChecker(strongRules(2)).check("abcdef1!".toCharArray()).isValid());
    }

    @Test
    public void eachBrokenRuleFailsWithItsCode() {
        PasswordChecker checker = new PasswordChecker(strongRules(2));
        ValidationResult tooShort = checker.check("Ab1".toCharArray());
        assertFalse(tooShort.isValid());
        assertEquals("TOO_SHORT", tooShort.getDetails().get(0).getName());
        assertEquals("TOO_LONG",
            checker.check("Abcdefgh1234567890Abcdefgh1234567".toCharArray()).getDetails().get(0).getName());
        assertEquals("ILLEGAL_MATCH", checker.check("Abbbbb12".toCharArray()).getDetails().get(0).getName());
        assertTrue(checker.check("Abbbb123".toCharArray()).isValid());
        assertEquals("ILLEGAL_CHAR", checker.check("Abc\tdef12".toCharArray()).getDetails().get(0).getName());
        ValidationResult oneClass = checker.check("abcdefgh".toCharArray());
        assertEquals("INSUFFICIENT_CHARACTERISTICS", oneClass.getDetails().get(0).getName());
    }

    @Test
    public void emptyOrNullPasswordFailsTheLengthRule() {
        PasswordChecker checker = new PasswordChecker(strongRules(1));
        assertFalse(checker.check((char[]) null).isValid());
        assertFalse(checker.check(new char[0]).isValid());
    }
}
