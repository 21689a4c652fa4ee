/*
 * Decides how to open the simulation viewer once a simulation result has downloaded for one list
 * item. For items whose house type equals HouseType.UPLOAD, it makes a second SDK query for the
 * manually drawn house model. It hands the downloaded result to HouseModelCallback, which opens
 * the view when that query ends. Other items open at once with an empty model string. A failed
 * download clears the waiting screen, logs the error and shows a toast.
 */
package com.huawei.netopen.module.tools.activity;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.SimulationTaskResultRecyclerItem;

class DownloadResultCallback implements Callback<SimulationResult> {

    /**
     * Package-visible so that HouseModelCallback can reach the activity and item through this
     * callback.
     */
    final SimulationEntryActivity activity;

    final SimulationTaskResultRecyclerItem item;

    DownloadResultCallback(SimulationEntryActivity activity, SimulationTaskResultRecyclerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void handle(SimulationResult result) {
        // Only uploaded houses carry a manual model, so only they need the extra query with the
        // MANUAL file type and the item's house id.
        if (HouseType.UPLOAD.getValue().equals(item.getHouseType())) {
            QueryHouseModelParam queryHouseModelParam = new QueryHouseModelParam();
            queryHouseModelParam.setHouseId(item.getHouseUid());
            queryHouseModelParam.setHouseType(HouseType.UPLOAD);
            queryHouseModelParam.setFileType(QueryHouseModelParam.FileType.MANUAL);
            ModuleFactory.getMaintenanceSDKService().queryHouseModel(queryHouseModelParam, new HouseModelCallback(this, result));
        } else {
            activity.openSimulationView(item, result, "");
        }
    }

    @Override
    public void exception(ActionException e) {
        // The waiting screen was shown before the download started, so the error path has to
        // remove it here.
        activity.dismissWaitingScreen();
        Logger.error(SimulationEntryActivity.TAG, "failed to downloadWiFiSimulationResult", e);
        ToastUtil.show(activity.getBaseContext(), activity.getString(R.string.download_solution_result_fail));
    }
}
