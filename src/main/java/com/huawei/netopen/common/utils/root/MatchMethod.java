package com.huawei.netopen.common.utils.root;

/**
 * How a system property's value is compared with the values a root check lists.
 */
enum MatchMethod {
    /**
     * The value is one of the listed values.
     */
    EQUAL {
        @Override
        boolean isMatch(String value, String[] expectedValues) {
            return contains(value, expectedValues);
        }
    },

    /**
     * The value is none of the listed values.
     */
    NOT_EQUAL {
        @Override
        boolean isMatch(String value, String[] expectedValues) {
            return !contains(value, expectedValues);
        }
    };

    abstract boolean isMatch(String value, String[] expectedValues);

    private static boolean contains(String value, String[] expectedValues) {
        if (expectedValues == null) {
            return false;
        }
        for (String expected : expectedValues) {
            if (expected.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
