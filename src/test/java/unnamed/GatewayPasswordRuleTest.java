package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rule the AP setup checks a new Wi-Fi or web admin password with: a length in range, visible
 * keyboard characters only, and at least two kinds of characters.
 */
public class GatewayPasswordRuleTest {
    @Test
    public void twoKindsWithinTheLengthPass() {
        assertTrue(PasswordValidator.isValidPassword("abcdef12", 8, 16));
        assertTrue(PasswordValidator.isValidPassword("abc#defg", 8, 16));
    }

    @Test
    public void oneKindOnlyFails() {
        assertFalse(PasswordValidator.isValidPassword("abcdefgh", 8, 16));
        assertFalse(PasswordValidator.isValidPassword("12345678", 8, 16));
    }

    @Test
    public void lengthOutsideTheBoundsFails() {
        assertFalse(PasswordValidator.isValidPassword("ab12", 6, 16));
        assertFalse(PasswordValidator.isValidPassword("abcdefgh12345678X", 8, 16));
    }

    @Test
    public void spacesAndMissingPasswordFail() {
        assertFalse(PasswordValidator.isValidPassword("abc 1234", 8, 16));
        assertFalse(PasswordValidator.isValidPassword(null, 8, 16));
    }
}
