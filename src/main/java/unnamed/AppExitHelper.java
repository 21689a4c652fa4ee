package unnamed;

import com.huawei.netopen.common.utils.app.DeviceUtil;

/**
 * What the app lets go of when it exits or the user signs out.
 */
public final class AppExitHelper {
    private AppExitHelper() {
    }

    /**
     * Drops the gateway names kept in memory.
     */
    public static void release() {
        DeviceUtil.clearOntNameCache();
    }

    public static void cleanUp() {
        release();
    }
}
