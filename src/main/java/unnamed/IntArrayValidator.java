/*
 * Accepts a Long only when it is null or equals one of the ints configured in the constraint, and
 * builds its message from the constraint and property name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Validates that a value is one of the configured int array values.
 */
public class IntArrayValidator implements Validator<FieldMeta, Long> {

    public List<Long> value;
    public String message;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void configure(String property, FieldMeta constraint) {
        // Each int is widened to long because List.contains uses equals, and an Integer never
        // equals a Long; stored Integer values would reject every input.
        value = new ArrayList<>();
        for (int entry : constraint.intArr()) {
            value.add((long) entry);
        }
        message = MessageFormatter.format(
                constraint.message(),
                property + " must in intArr:" + Arrays.toString(constraint.intArr()));
    }

    @Override
    public boolean isValid(Long validObject) {
        if (validObject == null) {
            return true;
        }
        return value.contains(validObject);
    }
}
