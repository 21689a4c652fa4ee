/*
 * Second stage of the download chain for uploaded houses. It keeps the parent
 * DownloadResultCallback, which supplies the activity and item, together with the result that has
 * already been downloaded. On success it opens the simulation view with the manual house data. On
 * failure it logs the error and still opens the view with an empty model string.
 */
package com.huawei.netopen.module.tools.activity;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;

class HouseModelCallback implements Callback<HouseData> {
    final DownloadResultCallback downloadCallback;

    final SimulationResult result;

    HouseModelCallback(DownloadResultCallback downloadCallback, SimulationResult result) {
        this.downloadCallback = downloadCallback;
        this.result = result;
    }

    @Override
    public void handle(HouseData houseData) {
        downloadCallback.activity.openSimulationView(downloadCallback.item, result, houseData.getManualHouseData());
    }

    @Override
    public void exception(ActionException e) {
        Logger.error(SimulationEntryActivity.TAG, "failed to obtain custom house model:%s", e.toString());
        // A failed model query still opens the view with the downloaded result, so viewing does
        // not depend on the house model.
        downloadCallback.activity.openSimulationView(downloadCallback.item, result, "");
    }
}
