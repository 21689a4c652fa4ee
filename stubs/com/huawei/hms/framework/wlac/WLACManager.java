// Stand-in for the vendor network framework's link-acceleration status (not served): no
// acceleration runs, so the status is off (0).
package com.huawei.hms.framework.wlac;

public final class WLACManager {
    private static final WLACManager INSTANCE = new WLACManager();

    private WLACManager() {
    }

    public static WLACManager getInstance() {
        return INSTANCE;
    }

    public int getWlacStatus() {
        return 0;
    }
}
