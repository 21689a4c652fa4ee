/*
 * Checks that an object array's length lies within a RangeLimit's bounds, after init has checked
 * the config and built the message key; a null array passes.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

/**
 * 数组长度校验器
 *
 */
public class ArrayLengthValidator implements Validator<RangeLimit, Object[]> {
    public String key;
    public int max;
    public int min;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void init(String field, RangeLimit config) throws KfsValidationException {
        RangeValidator.validate(config);
        min = config.min();
        max = config.max();
        key = MessageFormatter.formatRangeLimitMessage(config, field);
    }

    @Override
    public boolean validate(Object[] value) {
        if (value == null) {
            return true;
        }

        // Both bounds are inclusive: with min 1 and max 3, lengths 1 to 3 pass and 0 or 4 fail.
        int len = value.length;
        return len >= min && len <= max;
    }
}
