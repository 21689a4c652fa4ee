/*
 * Holds a formatted message and checks char arrays: null is accepted, an empty array rejected, any
 * non-empty one accepted.
 */
package unnamed;

public class ValidatedValue implements Validator<MapRule, char[]> {
    public String value;

    public ValidatedValue() {
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public void setValue(String resourceBundleBaseName, MapRule rule) {
        // value keeps only the latest formatted message.
        this.value = MessageFormatter.format(rule, resourceBundleBaseName);
    }

    @Override
    public boolean isValid(char[] value) {
        if (value == null) {
            return true;
        }
        return value.length > 0;
    }
}
