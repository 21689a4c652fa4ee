/*
 * Checks "#"-prefixed color strings and turns a packed int color into an uppercase "#RRGGBB"
 * string without the alpha byte. intToHex splits the int with intToRgb and formats the three
 * channels with rgbToHex.
 */
package com.huawei.netopen.common.utils.app;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色工具类
 *
 */
public final class ColorUtils {
    private static final int RGB_RED_INDEX = 0;

    private static final int RGB_GREEN_INDEX = 1;

    private static final int RGB_BLUE_INDEX = 2;

    private static final int COLOR_LENGTH_9 = 9;

    private static final int COLOR_LENGTH_7 = 7;

    private static final int HEX_UNIT_VALUE = 16;

    private static final int RGB_MAX_VALUE = 255;

    private ColorUtils() {

    }

    /**
     * 检查颜色值
     *
     * @param color 颜色值
     * @return 颜色值合法返回true, 否则返回false
     */
    public static boolean checkColor(String color) {
        // Checks only the "#" and the total length: 7 for "#RRGGBB" or 9 for "#AARRGGBB". The
        // other characters are not checked to be hex digits.
        return !TextUtils.isEmpty(color)
                && color.startsWith("#")
                && (color.length() == COLOR_LENGTH_7 || color.length() == COLOR_LENGTH_9);
    }

    /**
     * 整型颜色值转16进制颜色值
     *
     * @param colorText 颜色整型值
     * @return 颜色字符串
     */
    public static String intToHex(int colorText) {
        return rgbToHex(intToRgb(colorText));
    }

    /**
     * 整型颜色值转rgb值
     *
     * @param colorText 颜色整型值
     * @return rgb数组长度为3
     */
    private static int[] intToRgb(int colorText) {
        // Alpha is dropped, so colors that differ only in alpha give the same array.
        int[] rgb = {0, 0, 0};
        int red = Color.red(colorText);
        int green = Color.green(colorText);
        int blue = Color.blue(colorText);
        rgb[RGB_RED_INDEX] = red;
        rgb[RGB_GREEN_INDEX] = green;
        rgb[RGB_BLUE_INDEX] = blue;
        return rgb;
    }

    /**
     * rgb值转16进制颜色值
     *
     * @param rgb rgb数组
     * @return 顔色值
     */
    private static String rgbToHex(int[] rgb) {
        String[] colorEnum = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        StringBuilder hexStrBuilder = new StringBuilder().append("#");
        for (int i : rgb) {
            // Each channel is clamped to 0..255 so that both digit lookups stay within the
            // 16-entry table.
            if (i < 0) {
                i = 0;
            } else {
                if (i > RGB_MAX_VALUE) {
                    i = RGB_MAX_VALUE;
                }
            }
            // The high digit comes first, then the low digit. For 0xFF3366CC the channels are 51,
            // 102 and 204, and 204 is 12*16+12, so the result is "#3366CC".
            hexStrBuilder.append(colorEnum[i / 0x10]).append(colorEnum[i % 0x10]);
        }
        return hexStrBuilder.toString();
    }

}
