/*
 * Works out which vendor Android skin the device runs by reading system properties through
 * DeviceUtil.getSystemProperties, then reports that skin's version string. getRomType tests groups
 * of properties in a fixed order and returns the label of the first group with any non-empty
 * value. getRomVersion switches on that label to pick the matching per-skin getter, and falls back
 * to Build.DISPLAY when no group matched. No result is cached, so every call reads the properties
 * again.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * RomUtils
 *
 */
public class RomUtils {
    public static final String TAG = "RomUtils";
    public static final String ROM_MIUI = "MIUI";
    public static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
    public static final String ROM_EMUI = "EMUI";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    public static final String PROP_HW_SYSTEM_VERSION = "ro.confg.hw_systemversion";
    public static final String ROM_FLYME = "Flyme";
    public static final String PROP_FLYME_ICON = "persist.sys.use.flyme.icon";
    public static final String PROP_FLYME_SETUP_WIZARD = "ro.meizu.setupwizard.flyme";
    public static final String PROP_FLYME_PUBLISHED = "ro.flyme.published";
    public static final String ROM_COLOR_OS = "Color OS";
    public static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";
    public static final String ROM_ORIGIN_OS = "Origin OS";
    public static final String PROP_VIVO_OS_VERSION = "ro.vivo.os.version";
    public static final String PROP_VIVO_DISPLAY_ID = "ro.vivo.os.build.display.id";
    /**
     * The trailing space is part of the prefix, so a display id of the form "OriginOS X" is cut
     * down to just "X".
     */
    public static final String ORIGIN_OS_PREFIX = "OriginOS ";
    public static final String ROM_ONE_UI = "One UI";
    public static final String PROP_BUILD_PDA = "ro.build.PDA";
    public static final String PROP_BUILD_HIDDEN_VER = "ro.build.hidden_ver";

    public static String getFlymePublished() {
        return DeviceUtil.getSystemProperties(PROP_FLYME_PUBLISHED);
    }

    public static String getMiuiVersionName() {
        return DeviceUtil.getSystemProperties(PROP_MIUI_VERSION_NAME);
    }

    public static String getColorOsVersion() {
        return DeviceUtil.getSystemProperties(PROP_OPPO_ROM_VERSION);
    }

    public static String getOneUiVersion() {
        return DeviceUtil.getSystemProperties(PROP_BUILD_HIDDEN_VER);
    }

    public static String getOriginOsVersion() {
        String versionName = DeviceUtil.getSystemProperties(PROP_VIVO_DISPLAY_ID);
        // Removes the prefix text so only the version part of the display id is left.
        return StringUtil.replace(versionName, ORIGIN_OS_PREFIX, "");
    }

    /**
     * getRomType
     *
     * @return String
     */
    public static String getRomType() {
        // The order of branches decides the result when a device exposes properties from more than
        // one group. Within a group, one non-empty property is enough to match. When nothing
        // matches, the chain makes 13 property reads.
        if (!TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_MIUI_VERSION_CODE))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_MIUI_VERSION_NAME))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_MIUI_STORAGE))) {
            return ROM_MIUI;
        } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_EMUI_API_LEVEL))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_EMUI_VERSION))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_HW_SYSTEM_VERSION))) {
            // EMUI is recognized by any of three properties, including the API-level property,
            // which may be set even when the version property is not.
            return ROM_EMUI;
        } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_FLYME_SETUP_WIZARD))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_FLYME_PUBLISHED))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_FLYME_ICON))) {
            return ROM_FLYME;
        } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_OPPO_ROM_VERSION))) {
            return ROM_COLOR_OS;
        } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_VIVO_OS_VERSION))) {
            return ROM_ORIGIN_OS;
        } else if (!TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_BUILD_PDA))
            || !TextUtils.isEmpty(DeviceUtil.getSystemProperties(PROP_BUILD_HIDDEN_VER))) {
            return ROM_ONE_UI;
        } else {
            // An empty label means no known skin was found, and getRomVersion then uses its
            // default branch.
            return "";
        }
    }

    /**
     * getRomVersion
     *
     * @return String
     */
    public static String getRomVersion() {
        // Runs the whole property probe again, so each call to this method repeats every read that
        // getRomType makes.
        String romType = getRomType();
        switch (romType) {
            case ROM_EMUI:
                // The EMUI version comes from DeviceUtil.getEmuiVersion rather than from one of
                // the property getters in this class.
                return DeviceUtil.getEmuiVersion();
            case ROM_MIUI:
                return getMiuiVersionName();
            case ROM_FLYME:
                // The Flyme version is the same published property that is also one of the Flyme
                // detection properties.
                return getFlymePublished();
            case ROM_ONE_UI:
                return getOneUiVersion();
            case ROM_COLOR_OS:
                return getColorOsVersion();
            case ROM_ORIGIN_OS:
                return getOriginOsVersion();
            default:
                // Reached for the empty label from getRomType, so unknown skins report the
                // platform build display string.
                return Build.DISPLAY;
        }
    }
}
