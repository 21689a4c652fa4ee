/*
 * Small numeric helpers: exact float comparison through decimal strings, the sign of a product
 * found without multiplying, and clamping an int.
 */
package com.huawei.sdc.utils;

import java.math.BigDecimal;

public class MathUtils {
    public static int compareFloat(float aim, float source) {
        return new BigDecimal("" + aim).compareTo(new BigDecimal("" + source));
    }

    /**
     * (-3, 5) gives -1 and any zero gives 0; nothing is multiplied, so nothing can overflow.
     */
    public static int productsCompare2Zero(long... values) {
        int ret = 1;
        for (long value : values) {
            if (value == 0) {
                return 0;
            }
            if (value < 0) {
                ret *= -1;
            }
        }
        return ret;
    }

    public static int constrain(int amount, int low, int high) {
        return Math.min(Math.max(amount, low), high);
    }
}
