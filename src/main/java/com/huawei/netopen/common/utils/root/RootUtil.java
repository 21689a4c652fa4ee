/*
 * Decides whether the device looks rooted. It first reads each listed system property and tests it
 * with its own match rule. Only when none matches does it fall back to RootDetector's binary
 * check.
 */
package com.huawei.netopen.common.utils.root;

import unnamed.RootDetector;

/**
 * 判断是否获取Root工具类
 *
 */
public final class RootUtil {
    private static final String ZERO = "0";

    /**
     * Each entry pairs a property with the values and rule that decide whether its current value
     * counts as a root sign.
     */
    private static final RootProperty[] ROOT_PROPS = new RootProperty[] {
        new RootProperty("persist.sys.root.status", new String[] {ZERO, "-1"}, MatchMethod.NOT_EQUAL),
        new RootProperty("persist.sys.feedback.rooted", new String[] {"true"}, MatchMethod.EQUAL),
        new RootProperty("persist.sys.is_root", new String[] {ZERO}, MatchMethod.NOT_EQUAL),
        new RootProperty("ro.boot.mz_rooted", new String[] {"unrooted"}, MatchMethod.NOT_EQUAL)
    };

    private RootUtil() { }

    /**
     * 判断是否获取Root.
     *
     * @return boolean 是否Root
     */
    public static boolean isRoot() {
        // The || short-circuits, so the binary check runs only when no property matched.
        return isRootPropSet() || RootDetector.checkRootBinaries();
    }

    private static boolean isRootPropSet() {
        for (RootProperty prop : ROOT_PROPS) {
            // Returns on the first matching property, so later entries are not read.
            if (prop.matches(SystemPropertiesReader.getProperty(prop.getName()))) {
                return true;
            }
        }
        return false;
    }
}
