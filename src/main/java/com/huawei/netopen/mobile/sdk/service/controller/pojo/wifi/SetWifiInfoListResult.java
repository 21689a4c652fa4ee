/*
 * Collects the ssidindex entries that succeeded and those that failed in one WLAN configuration
 * call. Both lists start as empty ArrayLists, so the getters never return null unless a setter
 * stores null. The setters store the given list itself, without copying it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Keep;

/**
 * 配置Wlan模块结果对象
 *
 */
public class SetWifiInfoListResult extends BaseResult {
    /**
     * 配置成功的wifi列表
     */
    private List<SetWifiInfoSuccessInfo> successList = new ArrayList<>();

    /**
     * 配置失败的wifi列表
     */
    private List<SetWifiInfoFailInfo> failList = new ArrayList<>();

    @Keep
    public List<SetWifiInfoFailInfo> getFailList() {
        return failList;
    }

    @Keep
    public List<SetWifiInfoSuccessInfo> getSuccessList() {
        return successList;
    }

    @Keep
    public void setFailList(List<SetWifiInfoFailInfo> failList) {
        this.failList = failList;
    }

    @Keep
    public void setSuccessList(List<SetWifiInfoSuccessInfo> successList) {
        this.successList = successList;
    }
}
