/*
 * Checks that a Long is at least the value of a FieldAnnotation2 bound to a field; null passes.
 */
package unnamed;

public class MinLongValidator implements Validator<FieldAnnotation2, Long> {
    public String key;
    public long minValue;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void bind(String fieldName, FieldAnnotation2 loMin) {
        key = MessageFormatter.buildMinKey(loMin, fieldName);
        minValue = loMin.value();
    }

    @Override
    public boolean validate(Long value) {
        if (value == null) {
            return true;
        }
        // The comparison is inclusive: with a minimum of 5, 5 passes and 4 fails.
        return value.compareTo(minValue) >= 0;
    }
}
