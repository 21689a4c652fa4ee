/*
 * Rates Wi-Fi quality for a gateway by querying channel traffic for its online access points, and
 * optionally for the gateway itself, then merging the scores. A single shared instance holds the
 * device list, two maps of per-device scores keyed by MAC (one per band) and a counter of answers
 * received. gatherWiFiQualityInfo either returns a cached result or starts a refresh. A refresh
 * runs the device-list query, then the optional system-info query, then one traffic query per
 * device. Every answer or skipped device increments the counter and calls callbackResult, which
 * reports only after all expected answers have arrived. Scores are 100 minus the reported channel
 * usage, judged against separate thresholds for maintenance and user apps.
 */
package com.huawei.netopen.module.home.prosenter;

import android.text.TextUtils;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.home.entry.ApWiFiQuality;
import com.huawei.netopen.module.home.entry.WiFiQuality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * wifi信道利用率
 *
 */
public final class WiFiQualityHelper {
    private static final String TAG = WiFiQualityHelper.class.getCanonicalName();

    /**
     * At most this many traffic queries are sent per refresh, and callbackResult waits for their
     * answers plus those counted for devices without Wi-Fi support.
     */
    private static final int REQUEST_AP_COUNT = 10;

    /**
     * Score returned for an empty band map, and the base from which channel usage is subtracted.
     */
    private static final int MAX_TRAFFIC_SCORE = 100;

    /**
     * Together with the medium value, these are the GOOD and MEDIUM lower bounds used when
     * AppIdUtil.isMaintenance() is true. The USER_ pair applies otherwise.
     */
    private static final int MAINTAIN_TRAFFIC_SCORE_GOOD = 80;

    private static final int MAINTAIN_TRAFFIC_SCORE_MEDIUM = 60;

    private static final int USER_TRAFFIC_SCORE_GOOD = 60;

    private static final int USER_TRAFFIC_SCORE_MEDIUM = 40;

    /**
     * Single shared instance, so every caller works on the same device list, maps, counter and
     * cache time.
     */
    private static final WiFiQualityHelper INSTANCE = new WiFiQualityHelper();

    /**
     * Divisor for the mean of the two band scores.
     */
    private static final int G2P4_G5_MULTIPLY_FACTOR = 2;

    /**
     * In milliseconds. A request for the same device within 60 s of the last refresh reuses the
     * cached maps.
     */
    private static final int REFRESH_QUALITY_INTERVAL = 60_000;

    /**
     * Online APs from the latest device query, with the gateway appended last when system info was
     * requested. The query loop and countExpectedAnswers walk the list in this order.
     */
    private final List<LanDevice> lanDevices = new ArrayList<>();

    private RadioType mRadioType = null;

    /**
     * Set only by the five-argument overload, and kept for later calls that use the four-argument
     * one.
     */
    private CommonCallbackUtil.CommonCallback<SystemInfo> systemInfoCallback;

    private CommonCallbackUtil.CommonCallback<WiFiQuality> resultCallback;

    /**
     * Keyed by device MAC. It holds only entries with a computed quality, because addApWiFiInfo
     * removes entries whose quality is null.
     */
    private final Map<String, ApWiFiQuality> apWiFiQualityMapG2P4 = new HashMap<>();

    private final Map<String, ApWiFiQuality> apWiFiQualityMapG5 = new HashMap<>();

    private long lastRefreshTime;

    /**
     * Device of the last refresh. A call for a different device clears the maps and always
     * refreshes, ignoring the cache time and openTempFlag.
     */
    private String deviceId;

    /**
     * Answers counted since the current refresh began. callbackResult compares it with
     * countExpectedAnswers.
     */
    private int neighborCallbackCount;

    private WiFiQualityHelper() {

    }

    public static WiFiQualityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The result arrives through resultCallback, either at once from the cache or later when the
     * queries finish. On the very first call deviceId is null and lastRefreshTime is 0, so a
     * refresh starts unless openTempFlag is set. If it is set, the empty list needs 0 answers, and
     * the empty maps report DISCONNECTED.
     */
    public void gatherWiFiQualityInfo(String deviceId, boolean needSystemInfo,
        CommonCallbackUtil.CommonCallback<WiFiQuality> resultCallback, boolean openTempFlag) {
        this.resultCallback = resultCallback;
        long now = System.currentTimeMillis();
        if (this.deviceId != null && !this.deviceId.equals(deviceId)) {
            clearCache();
        } else if (openTempFlag || (now - lastRefreshTime < REFRESH_QUALITY_INTERVAL)) {
            Logger.info(TAG, "Callback cache result");
            callbackResult();
            return;
        }

        Logger.info(TAG, "Start refresh wifi quality");
        lastRefreshTime = now;
        clearCache();
        // Resetting the counter, the stored device and the radio type before the query means this
        // refresh counts its answers from zero.
        neighborCallbackCount = 0;
        this.deviceId = deviceId;
        mRadioType = null;
        LanDeviceManager.getInstance().request(new LanDeviceCallback(needSystemInfo, deviceId));
    }

    public void gatherWiFiQualityInfo(String deviceId, boolean needSystemInfo,
        CommonCallbackUtil.CommonCallback<WiFiQuality> resultCallback, boolean openTempFlag,
        CommonCallbackUtil.CommonCallback<SystemInfo> systemInfoCallback) {
        this.systemInfoCallback = systemInfoCallback;
        gatherWiFiQualityInfo(deviceId, needSystemInfo, resultCallback, openTempFlag);
    }

    /**
     * Returns a new list of the online devices from getAllApDevice; offline ones are dropped.
     */
    private List<LanDevice> filterOnlineAp(LanDeviceWrap deviceWrap) {
        List<LanDevice> newDeviceList = new ArrayList<>();
        for (LanDevice lanDevice : deviceWrap.getAllApDevice()) {
            if (lanDevice.isOnline()) {
                newDeviceList.add(lanDevice);
            }
        }
        return newDeviceList;
    }

    /**
     * Handles the device-list answer and starts the next stage. It keeps the requested deviceId so
     * that the traffic queries go to the same gateway.
     */
    private class LanDeviceCallback extends SdkCacheCaller.CallbackAdapter<LanDeviceWrap> {
        private final boolean needSystemInfo;

        private final String deviceId;

        public LanDeviceCallback(boolean needSystemInfo, String deviceId) {
            super(TAG);
            this.needSystemInfo = needSystemInfo;
            this.deviceId = deviceId;
        }

        @Override
        public void handle(LanDeviceWrap result, boolean hasData, boolean isLatestData) {
            // The list is replaced, not merged, so devices from an earlier refresh do not remain.
            lanDevices.clear();
            lanDevices.addAll(filterOnlineAp(result));
            if (needSystemInfo) {
                SystemInfoManager.getInstance().request(
                    new SdkCacheCaller.CallbackAdapter<SystemInfo>(TAG) {
                        @Override
                        public void handle(SystemInfo systemInfo, boolean hasData, boolean isLatestData) {
                            // The gateway is built from its system info and appended after the
                            // APs. The traffic queries start whether or not this request succeeds.
                            LanDevice lanDevice = getLanDevice(systemInfo);
                            lanDevices.add(lanDevice);
                            queryApNeighborInfo(deviceId);
                            if (systemInfoCallback != null) {
                                systemInfoCallback.handle(systemInfo);
                            }
                        }

                        @Override
                        public void exception(ActionException actionException) {
                            queryApNeighborInfo(deviceId);
                            if (systemInfoCallback != null) {
                                systemInfoCallback.exception(actionException);
                            }
                            Logger.error(TAG, "failed to query ont systemInfo");
                        }

                    });
            } else {
                // With no online AP and no system-info request, there is nothing to query, so GOOD
                // is reported directly.
                if (lanDevices.isEmpty()) {
                    resultCallback.handle(WiFiQuality.GOOD);
                } else {
                    queryApNeighborInfo(deviceId);
                }
            }
        }

        @Override
        public void exception(ActionException actionException) {
            // Only the score maps are cleared. The device list and the counter keep their earlier
            // values.
            clearCache();
            Logger.error(TAG, "gatherWiFiQualityInfo queryLanDeviceList failed", actionException);
        }
    }

    /**
     * Stores a scored entry in the 2.4 GHz map when radioType is G2P4, and in the 5 GHz map for
     * any other value, including null. An entry with null quality instead removes that MAC from
     * the chosen map.
     */
    private void addApWiFiInfo(RadioType radioType, ApWiFiQuality apWiFiQuality) {
        if (apWiFiQuality.getWiFiQuality() != null) {
            if (RadioType.G2P4.equals(radioType)) {
                apWiFiQualityMapG2P4.put(apWiFiQuality.getMac(), apWiFiQuality);
            } else {
                apWiFiQualityMapG5.put(apWiFiQuality.getMac(), apWiFiQuality);
            }
        } else {
            if (RadioType.G2P4.equals(radioType)) {
                apWiFiQualityMapG2P4.remove(apWiFiQuality.getMac());
            } else {
                apWiFiQualityMapG5.remove(apWiFiQuality.getMac());
            }
        }

    }

    /**
     * Reports only after every queried or unsupported device has answered; e.g. 3 devices need 3,
     * and earlier calls do nothing. With both bands filled the result is the mean of the two band
     * scores, with one band it is that band's score, and with none it is DISCONNECTED.
     */
    private void callbackResult() {
        int needCallbackCount = countExpectedAnswers();
        if (neighborCallbackCount >= needCallbackCount && resultCallback != null) {
            if (apWiFiQualityMapG2P4.isEmpty() && apWiFiQualityMapG5.isEmpty()) {
                resultCallback.handle(WiFiQuality.DISCONNECTED);
                return;
            }

            if (apWiFiQualityMapG2P4.isEmpty()) {
                float g5QualityScore = analyzeWiFiQualityByFrequency(apWiFiQualityMapG5);
                resultCallback.handle(getWiFiQuality(g5QualityScore));
                return;
            }

            if (apWiFiQualityMapG5.isEmpty()) {
                float g2P4QualityScore = analyzeWiFiQualityByFrequency(apWiFiQualityMapG2P4);
                resultCallback.handle(getWiFiQuality(g2P4QualityScore));
                return;
            }

            float g2P4QualityScore = analyzeWiFiQualityByFrequency(apWiFiQualityMapG2P4);
            float g5QualityScore = analyzeWiFiQualityByFrequency(apWiFiQualityMapG5);
            // Example: a 2.4 GHz score of 70 and a 5 GHz score of 50 give (70 + 50) / 2 = 60. That
            // is GOOD for the user app (60 or more) and MEDIUM for the maintenance app (60 to
            // under 80).
            float wifiQualityAverageScore =
                (g2P4QualityScore + g5QualityScore) / G2P4_G5_MULTIPLY_FACTOR;
            resultCallback.handle(getWiFiQuality(wifiQualityAverageScore));
        }
    }

    /**
     * Mirrors the loop in queryApNeighborInfo. APs without Wi-Fi support are counted wherever they
     * appear before the cut-off, and other devices are counted up to REQUEST_AP_COUNT. Example:
     * one unsupported AP followed by 11 supported devices gives 1 + 10 = 11, and the 11th
     * supported device is never queried.
     */
    private int countExpectedAnswers() {
        int count = 0;
        int index = 0;
        for (LanDevice lanDevice : lanDevices) {
            if (lanDevice.isAp() && !DeviceUtil.isSupportWifiAp(lanDevice.getApDeviceType())) {
                count++;
                continue;
            }
            index++;
            if (index > REQUEST_AP_COUNT) {
                break;
            }
            count++;
        }
        return count;
    }

    private void clearCache() {
        apWiFiQualityMapG2P4.clear();
        apWiFiQualityMapG5.clear();
    }

    /**
     * Unsupported APs are answered at once with a failed result and counted immediately, so they
     * never use up one of the REQUEST_AP_COUNT queries. Every other device gets an asynchronous
     * traffic query until the limit is reached.
     */
    private void queryApNeighborInfo(String deviceId) {
        int index = 0;
        for (LanDevice lanDevice : lanDevices) {
            if (lanDevice.isAp() && !DeviceUtil.isSupportWifiAp(lanDevice.getApDeviceType())) {
                neighborCallbackCount++;
                generateFailResult(lanDevice);
                callbackResult();
                continue;
            }

            index++;
            if (index > REQUEST_AP_COUNT) {
                break;
            }

            // Non-AP devices, such as the appended gateway, are queried without their own MAC.
            getApTrafficInfo(deviceId, lanDevice, !lanDevice.isAp());
        }
    }

    private void getApTrafficInfo(String deviceId, LanDevice device,
        boolean noNeedMac) {
        // For a non-AP device, a fixed all-zero string is sent in place of the device MAC.
        ModuleFactory.getSDKService()
            .getApTrafficInfo(
                deviceId, noNeedMac ? "000000000000" : device.getMac(),
                new Callback<List<ApTrafficInfo>>() {
                    @Override
                    public void handle(List<ApTrafficInfo> apTrafficInfos) {
                        // The counter is incremented before callbackResult, so the completeness
                        // check includes this answer.
                        neighborCallbackCount++;
                        // An empty answer is treated like a failure: the device's entries are
                        // removed from both band maps.
                        if (apTrafficInfos.isEmpty()) {
                            generateFailResult(device);
                        } else {
                            for (ApTrafficInfo apTrafficInfo : apTrafficInfos) {
                                ApWiFiQuality apWiFiQuality =
                                    new ApWiFiQuality(
                                        device.getMac(),
                                        device.getName(),
                                        device.getApDeviceType(),
                                        apTrafficInfo.getCurrentChannel());
                                // Each entry in the answer is one radio. It is scored on its
                                // current channel and filed into the map for its radio type.
                                analyzeSingleWiFiQuality(
                                    apWiFiQuality,
                                    apTrafficInfo.getCurrentChannel(),
                                    apTrafficInfo.getTrafficInfoList());
                                addApWiFiInfo(apTrafficInfo.getRadioType(), apWiFiQuality);
                            }
                            // Only a non-AP device's answer sets the radio type, taken from its
                            // first entry.
                            if (noNeedMac) {
                                setRadioType(apTrafficInfos.get(0).getRadioType());
                            }
                        }

                        callbackResult();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        neighborCallbackCount++;
                        Logger.error(TAG, "getApTrafficInfo failed", actionException);
                        generateFailResult(device);

                        callbackResult();
                    }
                });
    }

    /**
     * Builds two records with null quality so that addApWiFiInfo removes this MAC from both band
     * maps.
     */
    private void generateFailResult(LanDevice lanDevice) {
        ApWiFiQuality apWiFiQuality =
            new ApWiFiQuality(
                lanDevice.getMac(),
                lanDevice.getName(),
                lanDevice.getApDeviceType(),
                null);
        apWiFiQuality.setWiFiQuality(null);
        addApWiFiInfo(RadioType.G2P4, apWiFiQuality);

        apWiFiQuality =
            new ApWiFiQuality(
                lanDevice.getMac(),
                lanDevice.getName(),
                lanDevice.getApDeviceType(),
                null);
        apWiFiQuality.setWiFiQuality(null);
        addApWiFiInfo(RadioType.G5, apWiFiQuality);
    }

    /**
     * Turns the gateway's system info into a device record: its MAC, its alias as the name, and
     * its product class as the type.
     */
    private LanDevice getLanDevice(SystemInfo systemInfo) {
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(systemInfo.getMAC());
        lanDevice.setName(systemInfo.getDevAliasName());
        lanDevice.setApDeviceType(systemInfo.getProductClass());
        return lanDevice;
    }

    /**
     * Returns the mean stored score of the map, or 100 for an empty map. The sum skips null
     * entries but divides by the full size. Example: scores of 70 and 50 give 120 / 2 = 60.
     */
    public float analyzeWiFiQualityByFrequency(@NonNull Map<String, ApWiFiQuality> apWiFiQualityMap) {
        if (apWiFiQualityMap.isEmpty()) {
            return MAX_TRAFFIC_SCORE;
        }
        float trafficVolumneSum = 0;
        for (Map.Entry<String, ApWiFiQuality> item : apWiFiQualityMap.entrySet()) {
            ApWiFiQuality apWiFiQuality = item.getValue();
            if (apWiFiQuality != null && apWiFiQuality.getWiFiQuality() != null) {
                trafficVolumneSum += apWiFiQuality.getTrafficVolume();
            }
        }
        return trafficVolumneSum / apWiFiQualityMap.size();
    }

    /**
     * Writes both the numeric score and the quality level into apWiFiQuality.
     */
    public void analyzeSingleWiFiQuality(ApWiFiQuality apWiFiQuality, String currentChannel,
        @NonNull List<TrafficInfo> trafficInfoList) {
        String usageValue = "";

        for (TrafficInfo trafficInfo : trafficInfoList) {
            // If several entries match the current channel, the last one wins.
            if (trafficInfo.getChannel().equals(currentChannel)) {
                usageValue = trafficInfo.getTraffic();
            }
        }

        // With no usage for the current channel, the score is set to the medium threshold (60 for
        // maintenance, 40 for user) and the level to MEDIUM.
        if (TextUtils.isEmpty(usageValue)) {
            apWiFiQuality.setTrafficVolume(AppIdUtil.isMaintenance() ? MAINTAIN_TRAFFIC_SCORE_MEDIUM
                : USER_TRAFFIC_SCORE_MEDIUM);
            apWiFiQuality.setWiFiQuality(WiFiQuality.MEDIUM);
            return;
        }

        // Example: usage "30" gives 70. That is GOOD for the user app (60 or more) and MEDIUM for
        // the maintenance app (60 to under 80). Usage "70" gives 30, which is BAD for both.
        float trafficVolume = MAX_TRAFFIC_SCORE - StringUtils.stringToInt(usageValue);
        apWiFiQuality.setTrafficVolume(trafficVolume);
        if (trafficVolume >= (AppIdUtil.isMaintenance() ? MAINTAIN_TRAFFIC_SCORE_GOOD : USER_TRAFFIC_SCORE_GOOD)) {
            apWiFiQuality.setWiFiQuality(WiFiQuality.GOOD);
        } else if (trafficVolume >= (AppIdUtil.isMaintenance() ? MAINTAIN_TRAFFIC_SCORE_MEDIUM
            : USER_TRAFFIC_SCORE_MEDIUM)) {
            apWiFiQuality.setWiFiQuality(WiFiQuality.MEDIUM);
        } else {
            apWiFiQuality.setWiFiQuality(WiFiQuality.BAD);
        }
    }

    @NonNull
    private WiFiQuality getWiFiQuality(float wifiQualityAverageScore) {
        if (wifiQualityAverageScore >= (AppIdUtil.isMaintenance() ? MAINTAIN_TRAFFIC_SCORE_GOOD : USER_TRAFFIC_SCORE_GOOD)) {
            return WiFiQuality.GOOD;
        } else if (wifiQualityAverageScore >= (AppIdUtil.isMaintenance() ? MAINTAIN_TRAFFIC_SCORE_MEDIUM
            : USER_TRAFFIC_SCORE_MEDIUM)) {
            return WiFiQuality.MEDIUM;
        } else {
            return WiFiQuality.BAD;
        }
    }

    public RadioType getRadioType() {
        // Defaults to G2P4 when no non-AP device has reported a radio type since the last refresh.
        return mRadioType == null ? RadioType.G2P4 : mRadioType;
    }

    /**
     * Once G2P4 has been stored it is never replaced during a refresh. Any other stored value is
     * overwritten by each later non-AP answer.
     */
    private void setRadioType(RadioType radioType) {
        if (mRadioType != RadioType.G2P4) {
            mRadioType = radioType;
        }
    }
}
