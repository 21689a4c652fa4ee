/*
 * Online gateway list that adds an entry for the ONT itself. Each emission of online gateways
 * first needs the ONT's SystemInfo, taken from OntService's copy or else requested through
 * SystemInfoManager. It then needs the gateway name from the SDK, and setOntLanDevice builds the
 * ONT entry from both and renders it with the gateways. On resume, the entry's name is refreshed
 * from the cached alias without a new request.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.ont.R;

import java.util.List;

public class OnlineFttrDeviceListFragment extends FttrDeviceListFragment {
    private static final String TAG = "OnlineFttrDeviceListFragment";

    private void getGatewayName(final SystemInfo systemInfo, final List<LanDevice> gateways) {
        // Both outcomes render. A failed lookup passes a null name, which makes setOntLanDevice
        // fall back to the SystemInfo device name.
        ModuleFactory.getSDKService().getGatewayName(systemInfo.getMAC(), new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                setOntLanDevice(systemInfo, gatewayName, gateways);
            }

            @Override
            public void exception(ActionException actionException) {
                setOntLanDevice(systemInfo, null, gateways);
            }
        });
    }

    /**
     * On failure the error is logged and the gateways are still rendered, with no new ONT entry:
     * an ONT entry built before is kept, and with none the list shows the gateways only.
     */
    private void getSystemInfo(final List<LanDevice> gateways) {
        SystemInfoManager.getInstance().request(new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
            @Override
            public void handle(SystemInfo systemInfo, boolean cacheHit, boolean cacheInDateStrict) {
                getGatewayName(systemInfo, gateways);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "request system info failed", actionException);
                putDataToUi(gateways, ontDevice != null);
            }
        });
    }

    /**
     * Renames an existing entry only when the cached alias is non-empty and differs from its
     * current name, then redraws the list. For example, name "Home" with alias "Home" does
     * nothing.
     */
    private void refreshOntName() {
        if (ontDevice == null) {
            return;
        }

        SystemInfo systemInfo = SystemInfoManager.getInstance().getCache();
        if (systemInfo == null || TextUtils.isEmpty(systemInfo.getDevAliasName())) {
            return;
        }

        if (!TextUtils.equals(ontDevice.getName(), systemInfo.getDevAliasName())) {
            ontDevice.setName(systemInfo.getDevAliasName());
            // With no adapter, the new name is only stored on ontDevice and appears whenever the
            // entry is next rendered.
            if (null != mApAdapter) {
                mApAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void bindObserve() {
        modelView.getOnlineGateways().observe(this, this::queryOntName);
    }

    @Override
    protected int getListIsEmptyString() {
        return R.string.empty_online_device_list_tip;
    }

    @Override
    protected LanDeviceModelView getModelView() {
        return new ViewModelProvider(requireActivity()).get(LanDeviceModelView.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOntName();
    }

    protected void queryOntName(List<LanDevice> gateways) {
        // OntService's copy, when present, skips the SystemInfoManager request.
        SystemInfo systemInfo = OntService.getInstance().getSystemInfo();
        if (systemInfo == null) {
            getSystemInfo(gateways);
        } else {
            getGatewayName(systemInfo, gateways);
        }
    }

    protected void setOntLanDevice(SystemInfo systemInfo, String gatewayName, List<LanDevice> gateways) {
        // A fresh LanDevice replaces ontDevice on every call, so fields set on an earlier one are
        // not carried over, including a name set by refreshOntName.
        ontDevice = new LanDevice();
        ontDevice.setMac(systemInfo.getMAC());
        // Example: a gatewayName of "" or null gives systemInfo.getDevName(), and any non-empty
        // gatewayName is used instead.
        ontDevice.setName(TextUtils.isEmpty(gatewayName) ? systemInfo.getDevName() : gatewayName);
        ontDevice.setApDeviceType(systemInfo.getProductClass());
        ontDevice.setOnline(true);
        ontDevice.setOnlineTime((int) systemInfo.getSysDuration());
        putDataToUi(gateways, true);
    }
}
