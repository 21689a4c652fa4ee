package com.huawei.netopen.common.webviewbridge.helper;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WLANNeighborInfo;

import lombok.Generated;

import javax.inject.Inject;

/**
 * AP扫描返回参数处理
 */
public class JsBridgeHelper {
    @Inject
    @Generated
    public JsBridgeHelper() {
    }

    /**
     * 返回 ApWlanNeighborInfo 对象的邻居WiFi列表
     *
     * @param wlanNeighborInfo wlanNeighborInfo
     * @return JSONArray
     */
    @NonNull
    public JSONArray parseNeighborWiFiInfoList(@NonNull ApWlanNeighborInfo wlanNeighborInfo) {
        JSONArray jsonArray = new JSONArray();
        for (WLANNeighborInfo info : wlanNeighborInfo.getApWlanNeighborList()) {
            JSONObject wlanInfo = new JSONObject();
            wlanInfo.put("bssId", info.getBSsid());
            wlanInfo.put("channel", info.getChannel());
            wlanInfo.put("networkType", info.getNetworkType());
            wlanInfo.put("ssidName", info.getSsidName());
            wlanInfo.put("standard", info.getStandard());
            wlanInfo.put("rssi", String.valueOf(info.getRssi()));
            jsonArray.add(wlanInfo);
        }
        return jsonArray;
    }

    /**
     * 将频带名称转化成 RadioType，未匹配时返回null
     *
     * @param radioType radioType
     * @return RadioType
     */
    public RadioType parseRadioType(@NonNull String radioType) {
        for (RadioType type : RadioType.values()) {
            if (type.name().equals(radioType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * 返回 ApWlanNeighborInfo 对象的流量扫描WiFi列表
     *
     * @param wlanNeighborInfo wlanNeighborInfo
     * @return JSONArray
     */
    @NonNull
    public JSONArray parseTrafficWiFiInfoList(@NonNull ApWlanNeighborInfo wlanNeighborInfo) {
        JSONArray jsonArray = new JSONArray();
        for (ApTrafficInfo info : wlanNeighborInfo.getApTrafficInfoList()) {
            JSONObject trafficInfo = new JSONObject();
            trafficInfo.put("currentChannel", info.getCurrentChannel());
            trafficInfo.put("radioType", info.getRadioType());
            trafficInfo.put("enable", info.getRadioTypeStatus().getValue());
            trafficInfo.put("status", info.getRadioTypeStatus().getValue());
            trafficInfo.put("autoChannelEnable", info.isAutoChannelEnable() ? "1" : "0");

            JSONArray trafficInfoList = new JSONArray();
            for (TrafficInfo trafficInfoItem : info.getTrafficInfoList()) {
                JSONObject item = new JSONObject();
                item.put("channel", String.valueOf(trafficInfoItem.getChannel()));
                item.put("apCount", String.valueOf(trafficInfoItem.getApCount()));
                item.put("traffic", trafficInfoItem.getTraffic());
                trafficInfoList.add(item);
            }
            trafficInfo.put("trafficInfoList", trafficInfoList);
            jsonArray.add(trafficInfo);
        }
        return jsonArray;
    }
}
