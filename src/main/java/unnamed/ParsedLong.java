package unnamed;

import com.huawei.netopen.common.utils.tools.Logger;

/**
 * 解析int
 */
public final class ParsedLong {
    private static final String TAG = "dq5";

    /**
     * Stays false when parsing failed, and value then stays 0.
     */
    private boolean valid;

    private long value;

    private ParsedLong() {
    }

    /**
     * parseInt
     *
     * @param value 数字
     * @return 解析int
     */
    public static ParsedLong parseInt(String value) {
        ParsedLong parsedLong = new ParsedLong();
        try {
            // Only int-range input is accepted: "3000000000" is invalid here but valid through
            // parseLong. Null or non-numeric input also leaves the result invalid.
            parsedLong.value = Integer.parseInt(value);
            parsedLong.valid = true;
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Illegal number entered ");
        }
        return parsedLong;
    }

    /**
     * parseLong
     *
     * @param value 数字
     * @return long解析
     */
    public static ParsedLong parseLong(String value) {
        ParsedLong parsedLong = new ParsedLong();
        try {
            parsedLong.value = Long.parseLong(value);
            parsedLong.valid = true;
        } catch (NumberFormatException e) {
            Logger.error(TAG, "Illegal number entered ");
        }
        return parsedLong;
    }

    /**
     * valid
     *
     * @return whether the input was parsed
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * lessThan
     *
     * @param maxValue int maxValue
     * @return 判断是否在最大值内
     */
    public boolean isLessThan(int maxValue) {
        // An invalid result counts as less than any maxValue.
        return !valid || value < maxValue;
    }

    /**
     * isOutsideRange
     *
     * @param minValue int minValue
     * @param maxValue int maxValue
     * @return 判断是否在设定值内
     */
    public boolean isOutsideRange(int minValue, int maxValue) {
        // Bounds are inclusive, so 10 with range 1..10 is inside. An invalid result always counts
        // as outside.
        return !valid || value < minValue || value > maxValue;
    }

    /**
     * getValue
     *
     * @return value
     */
    public long getValue() {
        return value;
    }
}
