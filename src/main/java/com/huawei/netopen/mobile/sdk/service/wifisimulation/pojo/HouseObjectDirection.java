package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.Locale;

/**
 * Orientation of an element in a house plan, e.g. LEFT_UP.
 */
public enum HouseObjectDirection {
    LEFT_UP,
    LEFT_DOWN,
    RIGHT_UP,
    RIGHT_DOWN,
    UP_LEFT,
    UP_RIGHT,
    DOWN_LEFT,
    DOWN_RIGHT;

    /**
     * The direction named by the text, ignoring case and separators, so "leftUp", "left_up" and
     * "LEFT-UP" all give LEFT_UP; null when none matches.
     */
    public static HouseObjectDirection createHouseObjectDirection(String text) {
        if (text == null) {
            return null;
        }
        String key = text.trim().replace("_", "").replace("-", "").toUpperCase(Locale.ROOT);
        for (HouseObjectDirection direction : values()) {
            if (direction.name().replace("_", "").equals(key)) {
                return direction;
            }
        }
        return null;
    }
}
