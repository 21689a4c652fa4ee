package com.huawei.netopen.common.utils.app;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.globalconf.BaseApplication;

/**
 * Names given to a family when a gateway is bound as a new family.
 */
public final class FamilyUtil {
    /**
     * How many trailing characters of the account tell families named from an account apart.
     */
    private static final int SUFFIX_LENGTH = 4;

    private FamilyUtil() {
    }

    /**
     * The name the user typed, without surrounding blanks; null gives "".
     */
    public static String getCreateFamilyName(String name) {
        return name == null ? "" : name.trim();
    }

    /**
     * A name made from the account when the user typed none: "My family" followed by "_" and the
     * account's last four characters, e.g. "My family_5678" for 13912345678. Without an account
     * the plain "My family" is used.
     */
    public static String getCreateFamilyNameWithSuffix(String account) {
        String base = BaseApplication.getInstance().getString(R.string.my_family);
        String suffix = getCreateFamilyName(account);
        if (suffix.isEmpty()) {
            return base;
        }
        if (suffix.length() > SUFFIX_LENGTH) {
            suffix = suffix.substring(suffix.length() - SUFFIX_LENGTH);
        }
        return base + "_" + suffix;
    }
}
