/*
 * Process-wide holder of the current ONT's SystemInfo, MAC and names, read by other classes such
 * as LanDeviceWrap. requestSystemInfo fetches SystemInfo from the SDK for the current device id
 * and caches it. The setters let other code fill the same fields directly.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.Ont;
import com.huawei.netopen.common.menu.condition.MenuConditionCenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

/**
 * 设备数据处理
 */
public final class OntService {
    private static final String TAG = OntService.class.getName();

    private static final OntService INSTANCE = new OntService();

    private static final long LAST_REFRESH_TIME = 0L;

    private static final int MILLI_SECOND_CARDINALITY = 1000;

    private static final int TEN_SECOND = 10;

    private SystemInfo systemInfo;

    private String ontName;

    private String ontMemoName;

    private String mOntMac;

    private boolean querySystemInfoSuccess;

    private OntService() {}

    public static OntService getInstance() {
        return INSTANCE;
    }

    public String getOntMac() {
        // Falls back from an explicitly set MAC to the SystemInfo MAC, then to the value stored
        // under "last_cloud_mac". For example, before any MAC or SystemInfo is set, the stored MAC
        // is returned and an error is logged.
        if (mOntMac != null) {
            return mOntMac;
        } else if (systemInfo != null) {
            return systemInfo.getMAC();
        } else {
            Logger.error(TAG, "systemInfo is null");
            return AppSharedPreferences.getString("last_cloud_mac");
        }
    }

    public String getOntMemoName() {
        return ontMemoName;
    }

    public String getOntName() {
        return ontName;
    }

    /**
     * 获取ont标题名称
     */
    public String getOntTitleName(Ont ont) {
        if(null != ont){
            // Priority order: the memo name (only in the maintenance app and not on a local
            // login), then the name, then the type, then the generic gateway string. A null ont
            // goes straight to that string.
            if (AppIdUtil.isMaintenance() && !LoginUtil.isLocalLogin() && !TextUtils.isEmpty(ont.getMemoName())) {
                return ont.getMemoName();
            }
            if (!TextUtils.isEmpty(ont.getName())) {
                return ont.getName();
            }
            if (!TextUtils.isEmpty(ont.getType())) {
                return ont.getType();
            }
        }
        return CoreApplication.getInstance().getString(R.string.ap_gateway);
    }

    public boolean getQuerySystemInfoSuccess() {
        return querySystemInfoSuccess;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void requestSystemInfo(final Callback<SystemInfo> callback) {
        // 系统时间不超过10秒时不请求
        if (System.currentTimeMillis() / MILLI_SECOND_CARDINALITY <= (LAST_REFRESH_TIME + TEN_SECOND)) {
            return;
        }
        // Set before the request is sent, so getOntMac returns this id from now on even if the
        // request fails.
        mOntMac = DeviceUtil.getDeviceId();
        ModuleFactory.getSDKService().getSystemInfo(mOntMac, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo info) {
                // Assigned directly, so unlike setSystemInfo this does not forward the value to
                // MenuConditionCenter.
                systemInfo = info;
                DeviceUtil.saveOntInfo(mOntMac, systemInfo.getProductClass());
                callback.handle(systemInfo);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(e);
            }
        });
    }

    public void setOntMac(String ontMac) {
        this.mOntMac = ontMac;
    }

    public void setOntMemoName(String ontMemoName) {
        this.ontMemoName = ontMemoName;
    }

    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    public void setQuerySystemInfoSuccess(boolean querySystemInfoSuccess) {
        this.querySystemInfoSuccess = querySystemInfoSuccess;
    }

    public void setSystemInfo(SystemInfo sysParam) {
        // Also pushes the value to MenuConditionCenter, keeping menu conditions in step with the
        // cached SystemInfo.
        this.systemInfo = sysParam;
        MenuConditionCenter.getMenuConditionCenter().setSystemInfo(sysParam);
    }
}
