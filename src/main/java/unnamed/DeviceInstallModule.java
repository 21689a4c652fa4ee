package unnamed;

import android.app.Activity;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.support.Provider;

/**
 * The installer's device-install steps other modules start: after the gateway's Wi-Fi check, and
 * after a device was put on the one-key-connect white list.
 */
public interface DeviceInstallModule extends Provider {
    /**
     * Whether the activity is one of the device installation screens.
     */
    boolean isDeviceInstallActivity(Activity activity);

    /**
     * The gateway's Wi-Fi suits installing an access point: choose the device to install.
     */
    void onWifiReady(UIActivity activity);

    /**
     * The gateway's Wi-Fi is off or not set up for installing: check and set it first.
     */
    void onWifiNotReady(UIActivity activity);

    /**
     * The device was put in the white list: the install goes on with waiting for it.
     */
    void onWhiteListAdded(UIActivity activity, String deviceType, OKCWhiteInfo info, String installEnter);

    /**
     * A device was added to the white list from the given entry: wait for it to come online.
     */
    void onWhiteListAddedWithSource(UIActivity activity, String deviceType, OKCWhiteInfo info, String installEnter,
            int requestCode);
}
