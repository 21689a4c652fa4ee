/*
 * Rounds a value up to a tidy chart bound. The value is scaled by powers of ten into the two-digit
 * range, rounded up to a whole number, then rounded up again to the next multiple of a modulus (5
 * unless given), and finally scaled back.
 */
package com.huawei.netopen.module.ont.util;

/**
 * 数据处理工具类
 */
public final class DataUtil {

    private static final float MIN_VALUE = 0.001F;

    private static final int DEF_MODE_VALUE = 5;

    private DataUtil() {
    }

    /**
     * 获取格式化的值  模数为5
     *
     * @param src 源值
     * @return double 格式化值
     */
    public static double getFormatValue(double src) {
        return getFormatValue(src, DEF_MODE_VALUE);
    }

    /**
     * 获取格式化的值  设置模数
     *
     * @param src 源值
     * @param modeValue 模数
     * @return double 格式化值
     */
    public static double getFormatValue(double src, int modeValue) {
        // Values within 0.001 of zero come back unchanged, which also keeps 0 out of the scaling
        // loops below.
        if (Math.abs(src) < MIN_VALUE) {
            return src;
        }
        double result = src;
        double tmp = 1.0;
        // For a positive value these loops leave result in [10, 100) and tmp as the matching power
        // of ten. E.g. 237 becomes 23.7 with tmp 10, is ceiled to 24, is raised to 25 and returns
        // 250.
        while (result >= 100) {
            result /= 10;
            tmp *= 10;
        }
        while (result < 10) {
            result *= 10;
            tmp /= 10;
        }
        result = (int) Math.ceil(result);
        if ((int) result % modeValue != 0) {
            return ((int) result / modeValue + 1) * modeValue * tmp;
        } else {
            return (int) result * tmp;
        }
    }

}
