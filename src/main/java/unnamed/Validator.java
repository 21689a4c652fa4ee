package unnamed;

/**
 * One check of a password: it looks at the counts and text of a {@link SizedInput} and answers
 * whether the input passes, with the reason when it does not.
 */
public interface Validator {
    /**
     * Checks the input.
     *
     * @param input the password under check
     * @return the outcome, with details when it fails
     */
    ValidationResult validate(SizedInput input);
}
