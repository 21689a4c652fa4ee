/*
 * Fetches the simulation device catalogue from the maintenance SDK service and splits it into ONT
 * and AP lists. queryDeviceModel sends a single request for the first page. Its callback then
 * converts each device, sorts it by category and posts the ONT, AP and combined lists to the three
 * LiveValue holders the caller passed in. On failure all three holders get empty lists instead, so
 * observers see a result either way.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationDeviceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.LiveValue;
import androidx.annotation.NonNull;

public class SelectSolutionDeviceModel extends BaseMvvmModel {
    private static final String TAG = SelectSolutionDeviceModel.class.getName();

    /**
     * Page size; only one page from offset 0 is requested, so devices past the first 50 are not
     * returned here.
     */
    private static final int DEFAULT_QUERY_DEVICE_LIMIT = 50;

    @NonNull
    private OntDeviceItem parseOntDeviceItem(WiFiSimulationDeviceData deviceData) {
        OntDeviceItem ontDeviceItem = new OntDeviceItem();
        ontDeviceItem.setDeviceName(deviceData.getDeviceName());
        ontDeviceItem.setDrawableName(deviceData.getDeviceType());
        ontDeviceItem.setScore(String.valueOf(deviceData.getScore()));
        return ontDeviceItem;
    }

    /**
     * 查询设备列表，返回给前台
     *
     * @param ontDevice ontDevice
     * @param apDevice apDevice
     * @param allDevice allDevice
     */
    public void queryDeviceModel(LiveValue<List<OntDeviceItem>> ontDevice, LiveValue<List<OntDeviceItem>> apDevice,
        LiveValue<List<OntDeviceItem>> allDevice) {
        QueryWiFiSimulationDevicesParam wiFISimulationDevicesParam = new QueryWiFiSimulationDevicesParam();
        wiFISimulationDevicesParam.setLimit(DEFAULT_QUERY_DEVICE_LIMIT);
        wiFISimulationDevicesParam.setOffset(0);
        wiFISimulationDevicesParam.setBusiness(AppIdUtil.isWeFttrAssistant());
        ModuleFactory.getMaintenanceSDKService()
            .queryWiFiSimulationDevices(wiFISimulationDevicesParam, new Callback<List<WiFiSimulationDeviceData>>() {
                @Override
                public void handle(List<WiFiSimulationDeviceData> deviceData) {
                    List<OntDeviceItem> ap = new ArrayList<>();
                    List<OntDeviceItem> ont = new ArrayList<>();
                    List<OntDeviceItem> all = new ArrayList<>();
                    for (WiFiSimulationDeviceData data : deviceData) {
                        // Switching on a null enum would throw, so devices without a category are
                        // skipped.
                        if (data.getCategory() == null) {
                            continue;
                        }
                        switch (data.getCategory()) {
                            case AP:
                                OntDeviceItem apDeviceItem = parseOntDeviceItem(data);
                                apDeviceItem.setOnt(false);
                                ap.add(apDeviceItem);
                                break;
                            case ONT:
                                OntDeviceItem ontFatherDevice = parseOntDeviceItem(data);
                                ontFatherDevice.setOnt(true);
                                ont.add(ontFatherDevice);
                                break;
                            // Categories other than AP and ONT are dropped and appear in no list.
                            default:
                                break;
                        }
                    }
                    // The combined list holds all APs first, then all ONTs, each in response
                    // order.
                    all.addAll(ap);
                    all.addAll(ont);
                    ontDevice.postValue(ont);
                    apDevice.postValue(ap);
                    allDevice.postValue(all);
                    Logger.info(TAG, "queryWiFiSimulationDevices success");
                }

                @Override
                public void exception(ActionException e) {
                    // Collections.emptyList is immutable, so observers must not add to these
                    // lists.
                    ontDevice.postValue(Collections.emptyList());
                    apDevice.postValue(Collections.emptyList());
                    allDevice.postValue(Collections.emptyList());
                    Logger.error(TAG, "queryWiFiSimulationDevices failed", e);
                }
            });
    }
}
