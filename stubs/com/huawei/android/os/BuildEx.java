// Stand-in for the phone maker's system build information (not available off its phones): no
// maker system version, so callers take their plain Android paths.
package com.huawei.android.os;

public final class BuildEx {
    private BuildEx() {
    }

    public static final class VERSION {
        public static final int EMUI_SDK_INT = 0;

        private VERSION() {
        }
    }
}
