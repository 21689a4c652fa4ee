/*
 * Fetches a device's feature-support map by MAC, building the list of feature names to ask about
 * from the login mode, the app variant and cloud command support. FeatureListCaller.invokeSdk
 * takes one of two paths. For local login it sends the whole list in one SDK request. Otherwise it
 * splits the list into batches of at most 40 names and fires every request at once. It merges the
 * answers into one map, which is passed on only after every batch has succeeded. Callers are built
 * for a MAC through createDataCaller, each with a one-day cache timeout.
 */
package com.huawei.netopen.common.dataservice;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureListManager
    extends DataManager<Map<String, DeviceFeature>, FeatureListManager.FeatureListCaller> {
    private static final String LOG_TAG = "FeatureListManager";

    /**
     * 86400000 ms is 24 hours, passed to every FeatureListCaller as its cache timeout.
     */
    private static final long CACHE_TIMEOUT_MS = 86400000;

    /**
     * Largest number of feature names sent in one remote request; 45 names, for example, become
     * two requests of 40 and 5.
     */
    private static final int BATCH_SIZE = 40;

    /**
     * Feature set for the maintenance app; it is unmodifiable, so getMaintenanceFeatureList copies
     * it before adding to it.
     */
    private static final List<String> BASE_FEATURES =
        Collections.unmodifiableList(
            Arrays.asList(
                "SUPPORT_SEG_SPEED",
                "SUPPORT_SPECIFY_AP_IPTV_PORT",
                "SUPPORT_RADIO_OPTIMIZE",
                "SUPPORT_QUERY_WLAN_RADIO",
                "SUPPORT_ADD_SSID",
                "SUPPORT_SSID_VLAN",
                "SUPPORT_SSID_SPEED_LIMIT",
                "SUPPORT_NCE_DOWNLOAD_CFG",
                "SUPPORT_NCE_UPLOAD_CFG",
                "SUPPORT_REPLACE_AP",
                "SUPPORT_DEVICE_LOAD_REPORT",
                "SUPPORT_NEIGHBOR_INTERFERENCE",
                "SUPPORT_PORTAL_CFG",
                "SUPPORT_COMBO_DOWN_PON",
                "SUPPORT_MLO",
                "SUPPORT_MAX_5G_USER",
                "SUPPORT_NETWORK_CONFIG",
                "SUPPORT_SEGMENT_SPEED_EVENT",
                "SUPPORT_APP_PING",
                "SupportOptimization",
                "SUPPORT_VOICE_POTS_NUM",
                "SUPPORT_GLOBAL_WIFI_TASK",
                "SUPPORT_GET_SINGLE_EDGE_ONT_OPTION",
                "SUPPORT_BATCH_SSID_OPERATION",
                "SUPPORT_MLO_CAP",
                "BSD_SYNC_MAIN_INDEX",
                "SUPPORT_CLR_SESSEION"));

    /**
     * Returns the instance held by InstanceHolder, which the JVM creates on the first call.
     */
    public static FeatureListManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Base list for non-maintenance apps; Arrays.asList gives a fixed-size list, so
     * getFullFeatureList copies it into an ArrayList before appending.
     */
    private List<String> getDefaultFeatureList() {
        return Arrays.asList(
            "SUPPORT_SEG_SPEED",
            "SUPPORT_VIP_STA",
            "SUPPORT_SPECIFY_AP_IPTV_PORT",
            "SUPPORT_RADIO_OPTIMIZE",
            "SUPPORT_QUERY_WLAN_RADIO",
            "SUPPORT_ADD_SSID",
            "SUPPORT_SSID_VLAN",
            "SUPPORT_USER_SPEED_LIMIT",
            "SUPPORT_SSID_SPEED_LIMIT",
            "SUPPORT_AP_SPEED_LIMIT",
            "SUPPORT_IOT_BOX",
            "SUPPORT_GUEST_SSID_INDEX",
            "SUPPORT_NEWPARENTALCTRL",
            "SUPPORT_WIFI_SENSE",
            "SUPPORT_AUTO_REBOOT",
            "SUPPORT_GET_SSID_PWD",
            "SUPPORT_SECURITY_INFO_REPORT",
            "SUPPORT_COMBO_DOWN_PON",
            "SUPPORT_MLO",
            "SUPPORT_MAX_5G_USER",
            "SupportWiFiRadar",
            "SUPPORT_SENSE_ACCEPTANCE",
            "SUPPORT_GET_SINGLE_EDGE_ONT_OPTION",
            "SUPPORT_MLO_CAP");
    }

    /**
     * Builds a fresh list on each call, so the optional network-setup feature never touches
     * BASE_FEATURES; that feature is asked for under local login or when the cloud reports
     * START_NETWORK_SETUP support.
     */
    private List<String> getMaintenanceFeatureList() {
        List<String> features = new ArrayList<>(BASE_FEATURES);
        if (LoginUtil.isLocalLogin() || CloudFeatureUtil.isCloudSupportCmd("START_NETWORK_SETUP")) {
            features.add("SUPPORT_INSENSIBLE_NETWORK_SETUP");
        }
        return features;
    }

    /**
     * Starts from a copy of the default list and appends by context: local login adds only
     * SUPPORT_NETWORK_CONFIG, while remote login adds seven features such as the segment-speed,
     * tunnel and token ones.
     */
    private List<String> getFullFeatureList() {
        List<String> features = new ArrayList<>();
        features.addAll(getDefaultFeatureList());
        if (LoginUtil.isLocalLogin()) {
            features.add("SUPPORT_NETWORK_CONFIG");
        } else {
            features.add("SUPPORT_SEGMENT_SPEED_EVENT");
            features.add("SUPPORT_EAI_TUNNEL");
            features.add("SUPPORT_NEWPARENTALCTRL_REWARD_TIME");
            features.add("SUPPORT_GREENSURF");
            features.add("SUPPORT_ILLEGAL_DNS");
            features.add("SUPPORT_IPS_SERVICE");
            features.add("SUPPORT_REFRESH_TOKEN");
        }
        // In this app variant the global-WiFi-task and batch-SSID features are added under local
        // login or when the cloud supports the matching command; five more are always added and
        // eight more only under remote login.
        if (AppIdUtil.isWeFttr()) {
            if (LoginUtil.isLocalLogin() || CloudFeatureUtil.isCloudSupportCmd("SET_GLOBAL_WIFI_TASK")) {
                features.add("SUPPORT_GLOBAL_WIFI_TASK");
            }
            if (LoginUtil.isLocalLogin() || CloudFeatureUtil.isCloudSupportCmd("GET_AP_SEGREGATE")) {
                features.add("SUPPORT_BATCH_SSID_OPERATION");
            }
            features.add("SUPPORT_GUEST_WIFI");
            features.add("SUPPORT_IOT_SECURITY");
            features.add("SUPPORT_INTELLIGENT_SPEEDLIMIT");
            features.add("SUPPORT_NVR_SERVICE");
            features.add("SUPPORT_PPPOE_IP_REFRESH");

            if (!LoginUtil.isLocalLogin()) {
                features.add("SUPPORT_APP_MANAGE");
                features.add("SUPPORT_POLICY_GROUP");
                features.add("SUPPORT_WLAN_SUPER_NETWORK");
                features.add("SUPPORT_LOCAL_PORTAL");
                features.add("SUPPORT_GREEN_NET_EX");
                features.add("SUPPORT_WIFI_SLICE");
                features.add("SUPPORT_SLICE_REAL_TIME_MEASUREMENT");
                features.add("SUPPORT_WIFI_SLICE_SSID_NUM");
            }
        }
        // Five extra names, including BSD_SYNC_MAIN_INDEX, are asked for only in this app variant,
        // whatever the login mode.
        if (AppIdUtil.isLinkHomeApp()) {
            features.add("SUPPORT_SDC_MANAGE_SERVICE");
            features.add("SUPPORT_STORAGE_SERVICE");
            features.add("SUPPORT_SDC_DELETE");
            features.add("SUPPORT_SENSE_MNG_SERVICE");
            features.add("BSD_SYNC_MAIN_INDEX");
        }
        // Added in any app or login mode, but only when the cloud reports support for
        // SET_WIFI_OPTIMIZATION_V2.
        if (CloudFeatureUtil.isCloudSupportCmd("SET_WIFI_OPTIMIZATION_V2")) {
            features.add("SupportOptimization");
        }
        return features;
    }

    /**
     * Builds a FeatureListCaller for the given MAC, which carries this manager's one-day timeout.
     */
    @Override
    protected FeatureListCaller createDataCaller(String mac) {
        return new FeatureListCaller(mac);
    }

    /**
     * Inner, non-static class, so it can call the manager's private list builders.
     */
    protected class FeatureListCaller extends DataCaller {
        /**
         * Set from the "supportQueryAllDeviceFeatures" preference on each remote invoke; false
         * until then, and left unchanged by local-login invokes.
         */
        boolean supportQueryAllDevice;

        public FeatureListCaller(String mac) {
            super(LOG_TAG, mac, CACHE_TIMEOUT_MS);
        }

        /**
         * Local-login path: a single request with the whole list, with no batching, and the result
         * or error passed straight to callback.
         */
        private void queryLocalFeatures(SdkCaller.InvokeCallback callback) {
            List<String> featureList;
            if (AppIdUtil.isMaintenance()) {
                featureList = getMaintenanceFeatureList();
            } else {
                featureList = getFullFeatureList();
            }

            ModuleFactory.getSDKService()
                .getFeatureList(
                    mMac,
                    featureList,
                    new com.huawei.netopen.mobile.sdk.Callback<Map<String, DeviceFeature>>() {
                        @Override
                        public void handle(Map<String, DeviceFeature> featureMap) {
                            // A null map is logged as an empty string and still passed on as null.
                            Logger.info(
                                LOG_TAG,
                                "getLocalFeatureList result: %s",
                                featureMap == null ? "" : JSON.toJSONString(featureMap));
                            callback.handle(featureMap);
                        }

                        @Override
                        public void exception(ActionException exception) {
                            // The exception is forwarded to callback before it is logged.
                            callback.exception(exception);
                            Logger.error(
                                LOG_TAG, "Fail to getLocalFeatureList, %s", exception.getErrorMessage());
                        }
                    });
        }

        /**
         * Called once per successful batch. counter[0] counts the answered batches, and the merged
         * map goes to callback only when that count reaches batchNum; with 2 batches the first
         * call only merges and the second delivers. A null batch result still counts as answered
         * but adds nothing, and a name that appears in several results keeps the value merged
         * last.
         */
        private void mergeBatchResult(
            int[] counter,
            Map<String, DeviceFeature> devFeaturesResult,
            Map<String, DeviceFeature> devFeatures,
            SdkCaller.InvokeCallback callback,
            int batchNum) {
            counter[0]++;
            if (devFeatures != null) {
                devFeaturesResult.putAll(devFeatures);
            }
            Logger.info(
                LOG_TAG,
                "getFeatureList devFeaturesResult.size: %s times:%s",
                devFeaturesResult.size(),
                counter[0]);
            if (counter[0] >= batchNum) {
                callback.handle(devFeaturesResult);
            }
        }

        /**
         * featureList, devFeaturesResult and counter are new for each invoke and shared by all of
         * that invoke's batch callbacks; counter is a one-element array so the anonymous callbacks
         * can update it.
         */
        @Override
        protected void invokeSdk(InvokeCallback callback) {
            List<String> featureList = new ArrayList<>();
            Map<String, DeviceFeature> devFeaturesResult = new HashMap<>();
            int[] counter = {0};
            // Local login returns here, before the preference is read, so supportQueryAllDevice
            // keeps its earlier value.
            if (LoginUtil.isLocalLogin()) {
                queryLocalFeatures(callback);
                return;
            }
            supportQueryAllDevice =
                    AppSharedPreferences.getBoolean("supportQueryAllDeviceFeatures", false);
            Logger.info(LOG_TAG, "invoke getFeatureList isSupportQueryAllDevice:%s", supportQueryAllDevice);
            // When the preference is true the list stays empty, so no feature names are sent.
            if (!supportQueryAllDevice) {
                if (AppIdUtil.isMaintenance()) {
                    featureList = getMaintenanceFeatureList();
                } else {
                    featureList = getFullFeatureList();
                }
            }
            // Query in batches; the merged result is delivered once every batch has answered.
            int batchSize = BATCH_SIZE;
            // Ceiling of size/40 with a minimum of one, so an empty list still makes one request
            // with an empty batch; 80 names give 2 batches and 81 give 3.
            int batchNum = Math.max((int) Math.ceil(featureList.size() / (double) batchSize), 1);
            for (int index = 0; index < batchNum; index++) {
                // Each batch is a subList view of featureList whose end is clamped to the list
                // size; with 45 names, batch 1 covers indexes 40 to 44.
                List<String> batch =
                    featureList.subList(
                        index * batchSize, Math.min(featureList.size(), (index + 1) * batchSize));
                ModuleFactory.getSDKService()
                    .getFeatureList(
                        mMac,
                        batch,
                        new com.huawei.netopen.mobile.sdk.Callback<Map<String, DeviceFeature>>() {
                            @Override
                            public void handle(Map<String, DeviceFeature> featureMap) {
                                Logger.info(
                                    LOG_TAG,
                                    "getFeatureList result: %s",
                                    featureMap == null ? "" : JSON.toJSONString(featureMap));
                                mergeBatchResult(counter, devFeaturesResult, featureMap, callback, batchNum);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                // A failing batch reports its exception at once; maps already
                                // merged from other batches are not passed on.
                                callback.exception(exception);
                                Logger.error(
                                    LOG_TAG, "Fail to getFeatureList, %s", exception.getErrorMessage());
                            }
                        });
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, which happens on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        public static final FeatureListManager INSTANCE = new FeatureListManager();
    }
}
