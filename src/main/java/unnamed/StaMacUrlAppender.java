package unnamed;

import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.IpUtils;

/**
 * The MAC of this phone among the gateway's LAN devices, found by the phone's IP; empty when the
 * devices are not cached yet.
 */
public class StaMacUrlAppender implements NameFormatter {
    @Override
    public String apply(String key, String url) {
        LanDeviceWrap lanDevices = LanDeviceManager.getInstance().getLanDeviceFromCache();
        String staMac = lanDevices == null
            ? "" : lanDevices.getCurrentDeviceMac(IpUtils.getIpAddress(BaseApplication.getInstance()));
        return url + key + staMac;
    }
}
