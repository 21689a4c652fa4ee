/*
 * Receives whether the new parental control is supported and opens the matching screen for the
 * device with the given MAC, on the FaultDiagnosisActivity that asked. A device missing from the
 * LanDeviceManager cache is logged and no screen is opened.
 */
package com.huawei.netopen.module.plugin.activity;

import android.content.Intent;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;

class ParentControlCallback extends CommonCallbackUtil.CommonCallback<Boolean> {
    final FaultDiagnosisActivity activity;

    final String mac;

    @Override
    public void handle(Boolean isSupported) {
        if (LanDeviceManager.getInstance().getLanDeviceFromCache(mac) == null) {
            Logger.error(FaultDiagnosisActivity.TAG, "The device does not exist.");
            return;
        }
        if (isSupported) {
            ModeItemUtil.enterInternalParentControl(activity, false, true, mac);
        } else {
            Intent parentCtr = new Intent(activity,
                    ModuleFactory.getOntModule().getDevicesControlClass());
            parentCtr.putExtra("mac", mac);
            // Request code 1 equals FaultDiagnosisActivity's SUB_PAGE_REQUEST_CODE, so returning
            // from this screen restarts the diagnosis check.
            activity.startActivityForResult(parentCtr, 1);
        }
    }

    ParentControlCallback(final FaultDiagnosisActivity activity, final String mac) {
        this.activity = activity;
        this.mac = mac;
    }
}
