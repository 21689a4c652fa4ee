/*
 * Contract, extending Provider, for a VPN component that shows LAN devices on a UIActivity,
 * accepts status strings, initializes its SDK with the Application and sets up IPSec log
 * recording.
 */
package unnamed;

import android.app.Application;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.support.Provider;

import java.util.List;

public interface VpnProvider extends Provider {
    void showLanDevices(UIActivity activity, List<LanDevice> lanDevices);

    void setVpnStatus(String businessStatus);

    /**
     * 将vpn状态回调给sdc
     *
     * @param vpnStatus vpn状态
     */
    void callBackVpnStateToSdc(String vpnStatus);

    /**
     * vpn sdk初始化
     *
     * @param application application
     */
    void initSdk(Application application);

    void setLogRecordIPSec();
}
