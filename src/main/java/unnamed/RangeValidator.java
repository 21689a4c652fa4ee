/*
 * Checks a RangeLimit's bounds and throws KfsValidationException unless 0 ≤ min ≤ max, reporting a
 * negative min before a negative max.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class RangeValidator {

    public static void validate(RangeLimit rangeLimit) throws KfsValidationException {
        int min = rangeLimit.min();
        int max = rangeLimit.max();
        if (min < 0) {
            throw new KfsValidationException("min can't be negative");
        }
        if (max < 0) {
            throw new KfsValidationException("max can't be negative");
        }
        // Equal bounds pass, so min 3 and max 3 is valid, while min 5 and max 2 fails only at this
        // check.
        if (max < min) {
            throw new KfsValidationException("max should be bigger than min");
        }
    }

}
