package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gateway's port VLANs, read when the Wi-Fi settings open, so an SSID page can see whether a
 * VLAN id is in use already.
 */
public final class VlanInfoManager {
    private static final String TAG = "VlanInfoManager";

    private static final VlanInfoManager INSTANCE = new VlanInfoManager();

    private final Map<String, PortVlanInfo> vlanInfoMap = new HashMap<>();

    private VlanInfoManager() {
    }

    public static VlanInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the VLANs of the current gateway; a failed read keeps those read before.
     */
    public void loadVlanInfo() {
        String mac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().queryPortVlanInfor(mac, new ArrayList<>(), new Callback<List<PortVlanInfo>>() {
            @Override
            public void handle(List<PortVlanInfo> portVlanInfos) {
                if (portVlanInfos == null) {
                    return;
                }
                synchronized (vlanInfoMap) {
                    vlanInfoMap.clear();
                    for (PortVlanInfo info : portVlanInfos) {
                        vlanInfoMap.put(String.valueOf(info.getVlanId()), info);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryPortVlanInfor failed, %s", e.toString());
            }
        });
    }

    /**
     * The VLAN with the id as typed, or null when the gateway has none.
     */
    public PortVlanInfo getPortVlanInfo(String vlanId) {
        if (vlanId == null) {
            return null;
        }
        synchronized (vlanInfoMap) {
            return vlanInfoMap.get(vlanId.trim());
        }
    }
}
