/*
 * Declares the navigation and device operations exposed as a Provider: opening the camera list,
 * showing a fragment with or without the back stack, connecting a LAN device, reading camera
 * status by host, and refreshing.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.sdc.CameraStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.support.Provider;

public interface NasNavigator extends Provider {
    void openCameraList(UIActivity activity);

    void showFragment(Fragment fragment, boolean shouldAddToBackstack);

    void connectLanDevice(UIActivity uiActivity, LanDevice lanDevice, Boolean isSwitch);

    CameraStatus getCameraStatus(String host);

    void refresh();
}
