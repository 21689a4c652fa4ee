/*
 * Checks that a float array's length lies within the min and max of a RangeLimit bound to a field,
 * and exposes the message key built for it.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class FloatArrayLengthValidator implements Validator<RangeLimit, float[]> {
    public int minLength;

    public int maxLength;

    public String key;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void bind(String fieldName, RangeLimit rangeLimit) throws KfsValidationException {
        RangeValidator.validate(rangeLimit);
        minLength = rangeLimit.min();
        maxLength = rangeLimit.max();
        key = MessageFormatter.buildRangeKey(rangeLimit, fieldName);
    }

    @Override
    public boolean validate(float[] value) {
        // A null array passes; only non-null arrays are length-checked.
        if (value == null) {
            return true;
        }
        int length = value.length;
        // Both bounds are inclusive: with min 2 and max 4, lengths 2 to 4 pass and 5 fails.
        return (length >= minLength) && (length <= maxLength);
    }
}
