package unnamed;

import java.util.Arrays;

/**
 * A password under check with the counts the rules read: its length and how many of its
 * characters fall in each class (digits 0-9, lowercase a-z, uppercase A-Z, other characters).
 * The characters are copied, so clearing the caller's array leaves this one intact; {@link #clear}
 * wipes the copy.
 */
public final class SizedInput {
    private final char[] chars;

    private int digitCount;

    private int lowercaseCount;

    private int uppercaseCount;

    private int otherCount;

    public SizedInput(char[] password) {
        this.chars = password == null ? new char[0] : password.clone();
        for (char c : chars) {
            if (c >= '0' && c <= '9') {
                digitCount++;
            } else if (c >= 'a' && c <= 'z') {
                lowercaseCount++;
            } else if (c >= 'A' && c <= 'Z') {
                uppercaseCount++;
            } else {
                otherCount++;
            }
        }
    }

    public SizedInput(String password) {
        this(password == null ? null : password.toCharArray());
    }

    public int size() {
        return chars.length;
    }

    public char charAt(int index) {
        return chars[index];
    }

    public int getDigitCount() {
        return digitCount;
    }

    public int getLowercaseCount() {
        return lowercaseCount;
    }

    public int getUppercaseCount() {
        return uppercaseCount;
    }

    /**
     * Characters that are neither ASCII letters nor digits.
     */
    public int getSpecialCount() {
        return otherCount;
    }

    /**
     * Count of the uppercase characters A-Z, the class a minimum-character rule checks.
     */
    public int getCharacterCount() {
        return uppercaseCount;
    }

    /**
     * Same count as {@link #getCharacterCount()}, reported among a failure's details.
     */
    public int getValidCharacterCount() {
        return uppercaseCount;
    }

    /**
     * True when the input holds the character.
     */
    public boolean contains(char c) {
        for (char each : chars) {
            if (each == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the copy of the password.
     */
    public void clear() {
        Arrays.fill(chars, '\0');
    }
}
