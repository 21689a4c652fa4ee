/*
 * Static argument checks: replacing out-of-range numbers with a default, rejecting null
 * references, and validating an offset and count against an array length.
 */
package com.huawei.hms.petalspeed.speedtest.common;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

public class CheckParamUtils {
    public static final String TAG = "CheckParamUtils";

    public static int checkNumParam(int checkParam, int minValue, int maxValue,
                                    int defaultValue, String msg) {
        // Both bounds are inclusive: checkNumParam(150, 0, 100, 50, msg) returns 50, while 100 is
        // returned unchanged and logs msg.
        if (checkParam > maxValue || checkParam < minValue) {
            return defaultValue;
        }
        LogManager.d(TAG, msg);
        return checkParam;
    }

    public static long checkNumParam(long checkParam, long minValue, long maxValue,
                                    long defaultValue, String msg) {
        if (checkParam > maxValue || checkParam < minValue) {
            return defaultValue;
        }
        LogManager.d(TAG, msg);
        return checkParam;
    }

    public static <T> T checkNotNull(T reference, String obj) {
        if (reference == null) {
            throw new NullPointerException(obj);
        }
        return reference;
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing offset and count gives a negative value if either is negative, and comparing
        // arrayLength - offset with count avoids overflow in offset + count. Length 10, offset 8,
        // count 3: 2 < 3, so it throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
