package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.module.deviceinstall.activity.ApCheckNetWorkActivity;
import com.huawei.netopen.module.deviceinstall.activity.ChooseInstallDeviceType;
import com.huawei.netopen.module.deviceinstall.activity.WaitingInstallationActivity;

/**
 * The device-install module as other modules reach it (module name "device_install"): opens the
 * install steps.
 */
public class DeviceInstallProvider implements DeviceInstallModule {
    @Override
    public String getId() {
        return ModuleName.DEVICE_INSTALL.getModuleName();
    }

    @Override
    public boolean isDeviceInstallActivity(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith("com.huawei.netopen.module.deviceinstall.");
    }

    @Override
    public void onWifiReady(UIActivity activity) {
        ChooseInstallDeviceType.actionStart(activity, false);
    }

    @Override
    public void onWifiNotReady(UIActivity activity) {
        activity.startActivity(new Intent(activity, ApCheckNetWorkActivity.class));
    }

    @Override
    public void onWhiteListAdded(UIActivity activity, String deviceType, OKCWhiteInfo info, String installEnter) {
        WaitingInstallationActivity.actionStart(activity, deviceType, info, installEnter);
    }

    @Override
    public void onWhiteListAddedWithSource(UIActivity activity, String deviceType, OKCWhiteInfo info,
            String installEnter, int requestCode) {
        WaitingInstallationActivity.actionStartForResult(activity, deviceType, info, installEnter, requestCode);
    }
}
