/*
 * Fills the activity's macAppMap from an EaiInfo station list and redraws its device list; keys
 * are MACs with colons removed and upper-cased. On failure the list is only redrawn.
 */
package com.huawei.netopen.homenetwork.ont.device;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiDeviceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiInfo;

import java.util.Locale;

class EaiInfoCallback implements Callback<EaiInfo> {

    final ConnectedDevActivity activity;

    EaiInfoCallback(ConnectedDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(EaiInfo eaiInfo) {
        if (eaiInfo != null && eaiInfo.getStaList() != null) {
            for (EaiDeviceInfo s : eaiInfo.getStaList()) {
                // A MAC listed twice keeps the app of its last entry.
                activity.macAppMap.put(s.getMac().replace(":", "")
                        .toUpperCase(Locale.getDefault()), s.getApp());
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void exception(ActionException ex) {
        activity.adapter.notifyDataSetChanged();
    }
}
