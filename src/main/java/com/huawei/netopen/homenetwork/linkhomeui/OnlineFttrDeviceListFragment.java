/*
 * Lists online FTTR devices together with a LanDevice that describes the gateway. Each list
 * emitted by the presenter starts an asynchronous gateway-name lookup by MAC. Success or failure
 * both end in bindGatewayAndShow, which builds the gateway entry from SystemInfo, stores it in the
 * inherited gatewayDevice field and shows the list with true.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

import java.util.List;

import unnamed.DeviceListViewModel;
import com.huawei.netopen.common.dataservice.SystemInfoManager;

public class OnlineFttrDeviceListFragment extends FttrDeviceListFragment {
    @Override
    protected void setupSubclassViews() {
        presenter.getOnlineFttrDevices().observe(this, this::handleOnlineDevices);
    }

    @Override
    protected int getItemLayoutId() {
        return R.string.empty_online_device_list_tip;
    }

    @Override
    protected DeviceListViewModel createPresenter() {
        return new ViewModelProvider(L1()).get(DeviceListViewModel.class);
    }

    /**
     * SystemInfo is read once before the lookup and captured by the callback, so both outcomes use
     * the same snapshot. A failed lookup passes a null name instead of dropping the list, so the
     * devices still appear.
     */
    protected void handleOnlineDevices(List<LanDevice> lanDevices) {
        SystemInfo systemInfo = SystemInfoManager.getInstance().getSystemInfo();
        ModuleFactory.getSDKService().getGatewayName(systemInfo.getMAC(), new Callback<String>() {
            @Override
            public void handle(String s) {
                bindGatewayAndShow(systemInfo, s, lanDevices);
            }

            @Override
            public void exception(ActionException e) {
                bindGatewayAndShow(systemInfo, null, lanDevices);
            }
        });
    }

    protected void bindGatewayAndShow(SystemInfo systemInfo, String gatewayName, List<LanDevice> lanDevices) {
        gatewayDevice = new LanDevice();
        gatewayDevice.setMac(systemInfo.getMAC());
        // An empty or null name, including the one from the failure path, falls back to the device
        // name in SystemInfo.
        gatewayDevice.setName(TextUtils.isEmpty(gatewayName) ? systemInfo.getDevName() : gatewayName);
        gatewayDevice.setApDeviceType(systemInfo.getProductClass());
        gatewayDevice.setOnline(true);
        gatewayDevice.setOnlineTime((int) systemInfo.getSysDuration());
        // gatewayDevice is assigned before showDeviceList runs; true sets this list apart from the
        // offline one, which passes false.
        showDeviceList(lanDevices, true);
    }
}
