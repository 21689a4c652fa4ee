/*
 * Checks that a value is non-null. validate stores a message built from the ErrorMessage template
 * and the given name followed by " can't be null", and getMessage returns it.
 */
package unnamed;

public class ValidationRule implements Validator<ErrorMessage, Object> {
    public String message;

    @Override // unnamed.Validator
    public boolean isValid(Object obj) {
        return obj != null;
    }

    @Override // unnamed.Validator
    public void validate(String str, ErrorMessage errorMessage) {
        // message stays null until validate has run once, and each call overwrites it.
        this.message = MessageFormatter.format(errorMessage.message(), str + " can't be null");
    }

    @Override // unnamed.Validator
    public String getMessage() {
        return this.message;
    }
}
