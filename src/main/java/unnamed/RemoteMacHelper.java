package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

/**
 * Keeps the MAC of the gateway managed remotely (through the cloud): the calls sent to "the
 * current cloud gateway" read it back from the stored "last_cloud_mac".
 */
public final class RemoteMacHelper {
    private RemoteMacHelper() {
    }

    public static void setRemoteMac(String mac) {
        AppSharedPreferences.setString("last_cloud_mac", mac);
    }

    public static String getRemoteMac() {
        return AppSharedPreferences.getString("last_cloud_mac");
    }
}
