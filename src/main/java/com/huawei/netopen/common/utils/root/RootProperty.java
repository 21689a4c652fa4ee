/*
 * Pairs a system property name with expected values and a MatchMethod, and tests a value read for
 * that property against them.
 */
package com.huawei.netopen.common.utils.root;

import android.text.TextUtils;

class RootProperty {
    private final String name;

    private final String[] expectedValues;

    private final MatchMethod matchMethod;

    RootProperty(String name, String[] expectedValues, MatchMethod matchMethod) {
        this.name = name;
        this.expectedValues = expectedValues;
        this.matchMethod = matchMethod;
    }

    String getName() {
        return name;
    }

    boolean matches(String value) {
        // An unset or unreadable property reads as empty, so it is never counted as a root sign.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return matchMethod.isMatch(value, expectedValues);
    }
}
