/*
 * Checks that a map's entry count lies within an inclusive range taken from a RangeLimit;
 * configure must run first, because until then both bounds are zero and only empty maps pass.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Map;

/**
 * 功能描述: Map长度校验器
 *
 */
public class MapSizeValidator2 implements Validator<RangeLimit, Map> {
    public String message;

    public int minSize;

    public int maxSize;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void configure(String msg, RangeLimit limit) throws KfsValidationException {
        RangeValidator.validate(limit);
        minSize = limit.min();
        maxSize = limit.max();
        message = MessageFormatter.format(limit, msg);
    }

    @Override
    public boolean isValid(Map map) {
        // A null map counts as valid; otherwise only the size is checked, so limits 1..3 accept 3
        // entries and reject 4.
        if (map == null) {
            return true;
        }
        int size = map.size();
        return size >= minSize && size <= maxSize;
    }
}
