/*
 * Rounds numbers to a fixed count of decimals through BigDecimal, parses strings to numbers, and
 * trims trailing zeros from decimal text. Each rounding method builds its BigDecimal from
 * String.valueOf, so it rounds the short decimal text rather than the exact binary value. Each
 * parser returns 0 on null or unparseable input and logs the failure.
 */
package com.huawei.netopen.common.utils.tools;

import java.math.BigDecimal;

/**
 * 数字处理工具
 */
public class NumberUtil {
    /**
     * 日志TAG标识
     */
    private static final String TAG = "NumberUtil";

    private static final String DOT = ".";

    private static final int SCALE_TWO = 2;

    private NumberUtil() {

    }

    /**
     * 四舍五入
     *
     * @param num 待处理数本
     * @return 四舍五入后的数
     */
    public static int halfUp(double num) {
        // Rounds half away from zero, so 2.5 gives 3 and -2.5 gives -3. intValue keeps only the
        // low 32 bits of results outside int range.
        return (new BigDecimal(String.valueOf(num))).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 保留一位小数并四舍五入
     *
     * @param num 待处理数字
     * @return 保留小数并四舍五入的数
     */
    public static float keep1PointRoundUp(double num) {
        // 1.25 gives 1.3 and 1.24 gives 1.2; the result is then narrowed to the nearest float.
        return (new BigDecimal(String.valueOf(num))).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 保留两位小数并四舍五入
     *
     * @param num 待处理数字
     * @return 保留小数的数
     */
    public static float keep2Point(double num) {
        return (new BigDecimal(String.valueOf(num))).setScale(SCALE_TWO, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 保留两位小数，其余位数向远离零的方向进位
     *
     * @param num 待处理数字
     * @return 保留小数并进位的数
     */
    public static float keep2PointRoundUp(float num) {
        // ROUND_UP raises any nonzero dropped digit away from zero, so 1.231f gives 1.24 and
        // -1.231f gives -1.24. String.valueOf(float) yields "0.1" for 0.1f, not its longer binary
        // expansion.
        return (new BigDecimal(String.valueOf(num))).setScale(SCALE_TWO, BigDecimal.ROUND_UP).floatValue();
    }

    /**
     * DOUBLE转换
     *
     * @param val 待处理数字
     * @return DOUBLE数字
     */
    public static double parseDouble(String val) {
        if (val == null) {
            return 0;
        }
        // An empty or malformed string throws inside the try and leaves this 0 in place.
        double data = 0;
        try {
            data = Double.parseDouble(val);
        } catch (NumberFormatException error) {
            Logger.error(TAG, "parseDouble error:%s", val);
        }
        return data;
    }

    /**
     * Float转换
     *
     * @param val 待处理数字
     * @return Float数字
     */
    public static float parseFloat(String val) {
        if (val == null) {
            return 0;
        }
        float data = 0;
        try {
            data = Float.parseFloat(val);
        } catch (NumberFormatException error) {
            Logger.error(TAG, "parseFloat error:%s", val);
        }
        return data;
    }

    /**
     * Int转换
     *
     * @param val 待处理数字
     * @return Int数字
     */
    public static int parseInt(String val) {
        if (val == null) {
            return 0;
        }
        int data = 0;
        try {
            // Decimal text such as "1.5" does not parse as an int and yields 0.
            data = Integer.parseInt(val);
        } catch (NumberFormatException error) {
            Logger.error(TAG, "parseInt error:%s", val);
        }
        return data;
    }

    /**
     * 擦除0
     *
     * @param srcNum 待处理的数字
     * @return 处理后的结果
     */
    public static String wipeZero(String srcNum) {
        // Recursion drops one trailing character per call: "12.500" becomes "12.5" and "3.00"
        // becomes "3". Text without a dot, such as "100", comes back unchanged.
        if (srcNum.endsWith(DOT)) {
            return srcNum.substring(0, srcNum.length() - 1);
        }
        if (srcNum.contains(DOT) && srcNum.endsWith("0")) {
            return wipeZero(srcNum.substring(0, srcNum.length() - 1));
        }
        return srcNum;
    }
}
