/*
 * Fetches the list of SDC devices under a parent device by sending a GET_SDC_STATUS command
 * through the SDK service. It then keeps the result both in memory and in shared preferences.
 * requestSdcStatusInfo parses the reply's SdcList field and records each device's serial number by
 * normalized MAC in sdcSnMap. It then stores the list under the parent MAC through
 * cacheSdcCardData and finally passes it to the callback. getSdcCacheMap loads the cache map from
 * preferences on first use. The inner Caller routes the base manager's SDK call to the same
 * request, and getInstance returns one shared instance.
 */
package com.huawei.netopen.common.dataservice.sdc;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.SdkCaller;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.MacFormatUtil;
import unnamed.ParamUtils;

/**
 * 与SDC设备相关数据获取入口
 */
public class SdcDeviceManager extends DataManager<List<SdcStatusItem>, SdcDeviceManager.Caller> {
    public static final String CACHED_SDC_CAMERA_INFO = "CACHED_SDC_CAMERA_INFO";
    /**
     * 删除SDC命令
     */
    public static final String CMD_DEL_SDC_BYSN = "DEL_SDC_BYSN";
    /**
     * Reply field whose value is the JSON array that is parsed into SdcStatusItem objects.
     */
    private static final String RESULT_KEY_SDC_LIST = "SdcList";
    private static final String TAG = SdcDeviceManager.class.getSimpleName();

    // SDC状态
    private static final String CMD_GET_SDC_STATUS = "GET_SDC_STATUS";

    // 5 min
    private static final long EXPIRE_TIME = 5 * 60 * 1000L;
    private static final String PARAM_MAC = "Mac";
    // sdcCacheMap:{mac,List<SdcStatusItem>}
    private Map<String, List<SdcStatusItem>> sdcCacheMap;

    // sdcSnMap:{mac,sn}
    private final Map<String, String> sdcSnMap = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and JVM
     * class initialization guarantees one construction.
     */
    private static class Holder {
        public static final SdcDeviceManager INSTANCE = new SdcDeviceManager();
    }

    private void cacheSdcCardData(String parentDeviceMac, List<SdcStatusItem> sdcStatusItems) {
        // Loads sdcCacheMap from preferences if needed; without this call the field can still be
        // null and the put would throw.
        getSdcCacheMap();
        sdcCacheMap.put(parentDeviceMac, sdcStatusItems);
        Map<String, String> tempMap = new HashMap<>();
        // The whole map is rewritten, not just the new entry, with each list stored as a JSON
        // string under its parent MAC. Entries loaded earlier from preferences therefore survive.
        for (Map.Entry<String, List<SdcStatusItem>> o : this.sdcCacheMap.entrySet()) {
            tempMap.put(o.getKey(), JSON.toJSONString(o.getValue()));
        }
        Logger.info(TAG, "cacheSdcCard: %s", tempMap.size());
        AppSharedPreferences.putHashMapData("SDC_CARD_CACHE_KEY", tempMap);
    }

    @Override
    protected Caller createDataCaller(String mac) {
        return new Caller(mac);
    }

    public static SdcDeviceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 根据mac地址获取SDC序列号
     */
    public String getCameraSn(String mac) {
        // Normalizing lets any MAC spelling match the keys stored from replies. Empty input, or a
        // MAC not seen in any reply since startup, yields an empty string.
        String cameraSn = MacFormatUtil.normalizeMac(mac);
        if (!StringUtils.isEmpty(cameraSn) && sdcSnMap.containsKey(cameraSn)) {
            return sdcSnMap.get(cameraSn);
        } else {
            return "";
        }
    }

    /**
     * 获取sdc缓存
     */
    public Map<String, List<SdcStatusItem>> getSdcCacheMap() {
        if (sdcCacheMap == null) {
            sdcCacheMap = new HashMap<>();
            Map<String, String> tempMap = AppSharedPreferences.getHashMapData(
                    "SDC_CARD_CACHE_KEY");
            // Each stored JSON string is parsed back into a list. This reverses the serialization
            // done in cacheSdcCardData.
            for (Map.Entry<String, String> o : tempMap.entrySet()) {
                sdcCacheMap.put(o.getKey(), JsonParser.parseList(o.getValue(), SdcStatusItem.class));
            }
        }
        Logger.info(TAG, "getSdcCache: %s", sdcCacheMap.size());
        return sdcCacheMap;
    }


    public void requestSdcStatusInfo(final Callback<List<SdcStatusItem>> callback,
                                     final String parentDeviceMac) {
        JSONObject cmdBody = new JSONObject();
        cmdBody.put("CmdType", CMD_GET_SDC_STATUS);
        Logger.info(TAG, CMD_GET_SDC_STATUS + " start");
        ModuleFactory.getSDKService()
                .cmdUnifyRequest(parentDeviceMac, cmdBody.toString(), new Callback<String>() {
                    @Override
                    public void handle(String retString) {
                        Logger.info(TAG, CMD_GET_SDC_STATUS + " success");
                        JSONObject content = JSON.parseObject(retString);
                        String sdcListStr = ParamUtils.getParameter(content, RESULT_KEY_SDC_LIST);
                        List<SdcStatusItem> sdcListArr = JsonParser.parseList(sdcListStr,
                                SdcStatusItem.class);
                        // Devices sharing a normalized MAC overwrite earlier serial numbers, so
                        // the last one in the reply wins.
                        for (SdcStatusItem sdcStatusItem : sdcListArr) {
                            sdcSnMap.put(MacFormatUtil.normalizeMac(
                                    sdcStatusItem.getMac()), sdcStatusItem.getSerialNumber());
                        }
                        // The list is cached and persisted before the callback runs. A caller that
                        // reads getSdcCacheMap inside handle therefore already sees the new list.
                        cacheSdcCardData(parentDeviceMac, sdcListArr);
                        callback.handle(sdcListArr);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        callback.exception(exception);
                        Logger.error(TAG, "Fail to " + CMD_GET_SDC_STATUS + ", %s",
                                exception.getErrorMessage());
                    }
                });
    }


    protected class Caller extends DataManager<List<SdcStatusItem>, Caller>.DataCaller {
        public Caller(String mac) {
            // EXPIRE_TIME is 5 * 60 * 1000 = 300000 ms. The device MAC passed here is later sent
            // as mMac to requestSdcStatusInfo.
            super(TAG, mac, EXPIRE_TIME);
        }

        @Override
        protected void invokeSdk(SdkCaller<List<SdcStatusItem>>.InvokeCallback callback) {
            requestSdcStatusInfo(new Callback<List<SdcStatusItem>>() {
                @Override
                public void handle(List<SdcStatusItem> data) {
                    callback.handle(data);
                }

                @Override
                public void exception(ActionException exception) {
                    callback.exception(exception);
                }
            }, mMac);
        }
    }

}
