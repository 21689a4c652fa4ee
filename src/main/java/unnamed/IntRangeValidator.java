/*
 * Checks that an Integer lies in the inclusive range taken from a ValueRange annotation, and keeps
 * a message for the last failure.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class IntRangeValidator implements Validator<ValueRange, Integer> {
    public int min;
    public int max;
    public String errorMessage;

    @Override
    public void initialize(String paramName, ValueRange annotation) throws KfsValidationException {
        this.min = annotation.min();
        this.max = annotation.max();
    }

    @Override
    public boolean isValid(Integer value) {
        String str;
        if (value == null) {
            str = "value is null";
        } else if (this.min > value.intValue()) {
            str = "value is too small";
        } else if (this.max >= value.intValue()) {
            return true;
        } else {
            str = "value is too large";
        }
        this.errorMessage = str;
        return false;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
