/*
 * Holds one shared in-memory snapshot of access points and their attached disks, parsed from a
 * JSON device report, and answers lookups and status questions over it. updateDeviceInfo is the
 * entry point: it skips blank or unchanged input, stores the raw text, replaces deviceInfoList and
 * ssdInfoList, and then calls refreshSmbInfo. refreshSmbInfo rebuilds smbInfoMap from qualifying
 * devices, updates the main-AP uplink flag, starts background pings and posts an update event.
 * Most queries branch on OntAbilityModel's default-version check: the default path reads
 * per-device state from deviceInfoList, while the other reads per-disk status from ssdInfoList.
 * The STATE_* codes are compared against both the AP state and the disk online status.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.ExceptionWarringUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.DeviceInfoEntity;
import com.huawei.fttr.module.nas.model.entity.DeviceSsdInfoEntity;
import com.huawei.fttr.module.nas.model.entity.SmbInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DeviceInfoModel {
    public static final String TAG = DeviceInfoModel.class.getSimpleName();

    /**
     * Key of the device array inside the report JSON. setMainApFlags also reads this array, so its
     * element positions must line up with the parsed entity list.
     */
    public static final String DEVICE_INFO_LIST = "List";

    /**
     * Key of the disk array in the report. If it is absent or empty, ssdInfoList is left empty,
     * but the update is not aborted.
     */
    public static final String SSD_INFO_LIST = "ssdList";

    /**
     * The key is matched character for character against each device object in the JSON list.
     */
    public static final String MAIN_AP_FLAG = "isMainAP"; // main ap flag

    /**
     * Created eagerly. getInstance returns it, and parseCopyStatus reaches buildCopySsdMap through
     * it.
     */
    public static final DeviceInfoModel INSTANCE = new DeviceInfoModel();

    /**
     * The same codes are read from DeviceInfoEntity.getApState and
     * DeviceSsdInfoEntity.getOnlineStatus. addApError turns codes 1 to 3 into warnings, and
     * addSsdError turns codes 1 to 3, 5 and 6 into warnings.
     */
    public static final int STATE_NONE = 0; // 正常状态

    public static final int STATE_ONE = 1; // 从ap断开（卸载，重启等）

    public static final int STATE_TWO = 2; // 从ap的wifi连接失败

    public static final int STATE_THREE = 3; // ap下无可用硬盘盒

    public static final int STATE_FIVE = 5; // 扩容变双盘

    public static final int STATE_SIX = 6; // 新存储未激活

    /**
     * Replaced as a whole by updateDeviceInfo, which clears the list and then adds the new
     * entries, so a reader between those two calls can see an empty list.
     */
    public List<DeviceInfoEntity> deviceInfoList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Replaced the same way as deviceInfoList. Each entry carries a serial, an AP MAC and an
     * online status that the queries below compare with the STATE_* codes.
     */
    public List<DeviceSsdInfoEntity> ssdInfoList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Keyed by disk serial and rebuilt only by refreshSmbInfo. getDeviceMap and getSmbInfoMap
     * return this same map, so callers see every later rebuild.
     */
    public final Map<String, SmbInfoEntity> smbInfoMap = new HashMap<>();

    /**
     * Raw text of the last report that passed the blank check. An identical string makes
     * updateDeviceInfo return before any parsing or SMB refresh.
     */
    public String lastDeviceInfo;

    /**
     * Set by hasError on the non-default path when exactly two disks report STATE_FIVE. It changes
     * again only in resetExpansionFlag or the next such hasError pass.
     */
    public boolean isStorageExpansion = false;

    /**
     * Posted by updateOnlineCount, which every getOnlineSsdCountData call runs first.
     */
    public LiveValue<Integer> onlineSsdCount = new LiveValue<>();

    /**
     * Get instance to make access simple
     *
     * @return DeviceInfoModel instance
     */
    public static DeviceInfoModel getInstance() {
        return INSTANCE;
    }

    /**
     * The storage devices known by their SMB details, keyed by serial.
     */
    public Map<String, SmbInfoEntity> getDeviceMap() {
        return smbInfoMap;
    }

    /**
     * get device's ip
     *
     * @param ssd
     * @return ip/empty
     */
    public String getSsdIp(String ssd) {
        // Returns "" for a null or empty serial, an empty map or an unknown serial, so callers
        // cannot tell these cases apart. A disk appears in the map only if its device qualified at
        // the last refreshSmbInfo.
        if (ssd == null || ssd.isEmpty()) {
            LogUtils.logInfo(TAG, "ssd is empty");
            return "";
        }
        if (smbInfoMap.isEmpty()) {
            LogUtils.logInfo(TAG, "smb info is empty");
            return "";
        }

        if (smbInfoMap.containsKey(ssd)) {
            return smbInfoMap.get(ssd).getIp();
        }
        LogUtils.logInfo(TAG, "getSSdIp smbInfoMap not contain ssd: " + BaseStringUtils.maskFileName(ssd));
        return "";
    }

    /**
     * Linear search of ssdInfoList by exact serial. A null or empty serial returns null without
     * scanning. If several entries share the serial, findAny may return any of them.
     */
    public DeviceSsdInfoEntity findSsdInfo(String ssdSn) {
        if (ssdSn == null || ssdSn.isEmpty()) {
            return null;
        }
        return ssdInfoList.stream()
            .filter(ssdInfo -> ssdInfo.getSn().equals(ssdSn))
            .findAny()
            .orElse(null);
    }

    /**
     * get online device's mac
     *
     * @return device mac list
     */
    public List<String> getOnlineDeviceMacs() {
        // Keeps report order and drops every device whose isOnline value is not 1.
        return deviceInfoList.stream().filter(device -> device.getIsOnline() == 1)
            .map(DeviceInfoEntity::getMac).collect(Collectors.toList());
    }

    /**
     * get master database ap's name and mac
     *
     * @return {@link String} master database ap's name and mac
     */
    public String getMainDataBaseApNameAndMac() {
        // The default path looks only at the main-AP flag set by setMainApFlags and returns just
        // the masked MAC, with no name. The other path takes the first disk with isMasterDb 1 that
        // has an AP MAC. It names that disk by alias, else by device name, else with an empty
        // prefix; for example, alias "" and device name "Den" give "Den MAC: " plus the masked
        // MAC.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            for (DeviceInfoEntity deviceInfoEntity : deviceInfoList) {
                if (deviceInfoEntity.isMainAP()) {
                    return "MAC: " + ExtendedStringUtils.maskMiddle(deviceInfoEntity.getMac());
                }
            }
            LogUtils.logInfo(TAG, "mDeviceInfo has no mainAP");
            return "";
        } else {
            for (DeviceSsdInfoEntity ssdInfoEntity : ssdInfoList) {
                if (ssdInfoEntity.getIsMasterDb() == 1) {
                    String ssdName = "";
                    if (ssdInfoEntity.getAliasName() != null && !"".equals(ssdInfoEntity.getAliasName())) {
                        ssdName = ssdInfoEntity.getAliasName();
                    } else if (ssdInfoEntity.getDevName() != null && !"".equals(ssdInfoEntity.getDevName())) {
                        ssdName = ssdInfoEntity.getDevName();
                    }

                    // A master-database disk without an AP MAC is passed over, and the loop goes
                    // on to later entries.
                    if (ssdInfoEntity.getApMac() != null && !"".equals(ssdInfoEntity.getApMac())) {
                        return ssdName + " MAC: " + ExtendedStringUtils.maskMiddle(ssdInfoEntity.getApMac());
                    }
                }
            }
            LogUtils.logInfo(TAG, "getMainDataBaseAPNameAndMac: cannot get main data base ap name");
            return "";
        }
    }

    /**
     * get ssd's path
     *
     * @param ssd
     * @return path
     */
    public String getSsdPath(String ssd) {
        // Unlike getSsdIp, this method does not check the serial first. A null serial goes
        // straight to containsKey, which HashMap accepts, so the result is "".
        if (smbInfoMap.containsKey(ssd)) {
            SmbInfoEntity smbInfoEntity = smbInfoMap.get(ssd);

            // putSmbInfo always stores a new entity, so a null value here can only come from a put
            // made through the map returned by getDeviceMap or getSmbInfoMap.
            if (smbInfoEntity != null) {
                return smbInfoEntity.getSsdPath();
            }
            LogUtils.logInfo(TAG, "smbInfoEntity is null, ssd is " + BaseStringUtils.maskFileName(ssd));
        }
        return "";
    }

    /**
     * use pref 'wifiUpModeReadSupport' to get ssd list
     *
     * @return ssdList
     */
    public List<String> getSsdSnsByMode() {
        List<String> ssdSnList = new ArrayList<>();

        // On the default path, serials come from slots A and B of online devices. Otherwise a
        // per-firmware ability flag decides whether disks behind an AP whose Wi-Fi uplink failed
        // (STATE_TWO) still count as readable.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            collectOnlineSsdSns(ssdSnList);
            return ssdSnList;
        }

        // The preference key is the gateway MAC, then the cached version, then the literal suffix.
        // For example, MAC "M" and version "V" read key "MVwifiUpModeReadSupport", and only the
        // exact string "1" enables the mode.
        String abilityMac = NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion();
        String key = "wifiUpModeReadSupport";
        boolean wifiModeEnabled = "1".equals(PreferenceStore.getAbilityStore().getString(abilityMac + key));

        if (wifiModeEnabled) {
            for (DeviceSsdInfoEntity ssdInfo : ssdInfoList) {
                if (ssdInfo.getOnlineStatus() == STATE_NONE || ssdInfo.getOnlineStatus() == STATE_TWO) {
                    ssdSnList.add(ssdInfo.getSn());
                }
            }
        } else {
            for (DeviceSsdInfoEntity ssdInfo : ssdInfoList) {
                if (ssdInfo.getOnlineStatus() == STATE_NONE) {
                    ssdSnList.add(ssdInfo.getSn());
                }
            }
        }

        return ssdSnList;
    }

    /**
     * check ssd's smb info
     *
     * @param ssd
     * @return true or false
     */
    public boolean hasSmbInfo(String ssd) {
        // Presence in smbInfoMap is what isFileSsdUnavailable and the other checks treat as
        // reachable.
        return smbInfoMap.containsKey(ssd);
    }

    /**
     * get unnormal device's count
     *
     * @return count
     */
    public int getNotNormalCount() {
        // The default path counts APs whose state is not STATE_NONE. The other path counts disks
        // whose status is nonzero, so codes with no warning mapping also count as not normal.
        int notNormalCount = 0;
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            if (deviceInfoList == null) {
                return 0;
            }
            for (DeviceInfoEntity entity : deviceInfoList) {
                if (entity.getApState() != STATE_NONE) {
                    notNormalCount++;
                }
            }
        } else {
            if (ssdInfoList == null) {
                return 0;
            }
            for (DeviceSsdInfoEntity entity : ssdInfoList) {
                if (entity.getOnlineStatus() != 0) {
                    notNormalCount++;
                }
            }
        }
        return notNormalCount;
    }

    /**
     * Check whether the storage is available.
     *
     * @param ssdSn ssd-SN
     * @return result
     */
    public boolean isSsdUsable(String ssdSn) {
        // Outside AP mode, every serial is usable. In AP mode, a serial is unusable only when a
        // device holds it in slot A with state STATE_SIX; slot B serials are not compared.
        if (!ApModeChecker.isApMode()) {
            return true;
        }
        for (DeviceInfoEntity device : deviceInfoList) {
            if (device.getApState() == STATE_SIX && Objects.equals(device.getSsdaSn(), ssdSn)) {
                return false;
            }
        }
        return true;
    }

    /**
     * get online device's name
     *
     * @return {@link List< String >} online device's name list
     */
    public List<String> getOnlineDeviceNames() {
        return deviceInfoList.stream().filter(device -> device.getIsOnline() == 1)
            .map(DeviceInfoEntity::getDeviceName).collect(Collectors.toList());
    }

    public final boolean hasSsdAbnormalAp(String ssdSn) {
        // Returns false when wifi-up-mode reading is unsupported. Otherwise it finds the device
        // holding this serial in slot A and reports whether that AP is in STATE_TWO; no match
        // gives false through isSubWifiUplinkDown(null).
        if (!OntAbilityModel.getInstance().isWifiUpModeReadSupported()) {
            return false;
        }
        DeviceInfoEntity device = deviceInfoList.stream()
            .filter(p -> BaseStringUtils.safeEquals(p.getSsdaSn(), ssdSn))
            .findAny()
            .orElse(null);

        return isSubWifiUplinkDown(device);
    }

    /**
     * get live data of online ssd count
     *
     * @return {@link LiveValue<Integer>}
     */
    public LiveData<Integer> getOnlineSsdCountData() {
        // Recounts before returning, so a new observer gets a value for the current lists.
        updateOnlineCount();
        return onlineSsdCount;
    }

    /**
     * update device info
     *
     * @param deviceInfo sdk return device info
     */
    public void updateDeviceInfo(String deviceInfo) {
        // Blank input and input equal to the last accepted text both stop here, before any
        // parsing, storage or SMB refresh.
        if (BaseStringUtils.isBlank(deviceInfo) || deviceInfo.equals(lastDeviceInfo)) {
            // 避免调用sdk时，数据未发生变化，仍然去执行后续的smb扫描
            return;
        }
        JSONObject deviceInfoJson = FastJsonUtils.parseJsonObject(deviceInfo);
        // Remembered before the device list is checked. A report with an empty device list is
        // therefore stored too, and an identical resend of it is ignored.
        lastDeviceInfo = deviceInfo;
        // The raw report is saved under the device-store "mac" value followed by "apMap"; for
        // example, MAC "M" gives key "MapMap". It is saved before the list is checked, so even an
        // empty list overwrites the saved copy.
        String apMapKey = PreferenceStore.getDeviceStore().getString("mac") + "apMap";
        PreferenceStore.getApStore().putString(apMapKey, deviceInfo);
        List<DeviceInfoEntity> currentDeviceList = JSON.parseArray(deviceInfoJson.getString(DEVICE_INFO_LIST),
            DeviceInfoEntity.class);

        // A missing or empty device list returns here and leaves both lists, the SMB map and any
        // running pings from the previous report untouched.
        if (currentDeviceList == null || currentDeviceList.size() == 0) {
            LogUtils.logInfo(TAG, "deviceList is empty");
            return;
        }
        // Flags are set by index: the i-th JSON element is paired with the i-th parsed entity, so
        // both must come from the same array in the same order.
        setMainApFlags(FastJsonUtils.getJsonArray(deviceInfoJson, DEVICE_INFO_LIST), currentDeviceList);
        deviceInfoList.clear();
        deviceInfoList.addAll(currentDeviceList);

        List<DeviceSsdInfoEntity> currentSsdList = FastJsonUtils.parseList(
            deviceInfoJson.getString(SSD_INFO_LIST), DeviceSsdInfoEntity.class);

        // Unlike an empty device list, an empty disk list does not abort. ssdInfoList is emptied
        // and the SMB refresh still runs.
        if (currentSsdList == null || currentSsdList.size() == 0) {
            LogUtils.logInfo(TAG, "ssdList is empty");
        }
        ssdInfoList.clear();

        if (currentSsdList != null) {
            ssdInfoList.addAll(currentSsdList);
        }

        // refreshSmbInfo reads deviceInfoList, so it must run after the replacement above.
        refreshSmbInfo();
    }

    /**
     * collect all online ssds
     *
     * @return ssd SN list
     */
    public List<String> getAllOnlineSsdSns() {
        // Applies the default-path rule of getSsdSnsByMode whatever the version. A device with
        // both slots filled adds two serials, slot A first.
        List<String> out = new ArrayList<>();
        collectOnlineSsdSns(out);
        return out;
    }

    /**
     * get smb info map
     *
     * @return smb info map
     */
    public Map<String, SmbInfoEntity> getSmbInfoMap() {
        return smbInfoMap;
    }

    /**
     * check device info or ssd info has error
     *
     * @return true or false
     */
    public boolean hasError() {
        int expandSsdCount = 0;
        boolean hasError = false;
        // The default path records a warning for each abnormal AP through addApError. The other
        // path records warnings through addSsdError for each disk, and its result is also true
        // whenever ExceptionWarringUtil already holds any exception. An empty list returns false
        // and leaves the expansion flag and the module status unchanged.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            if (deviceInfoList == null || deviceInfoList.size() == 0) {
                LogUtils.logInfo(TAG, "getErrorDesc: mDeviceInfo is null.");
                return false;
            }

            for (DeviceInfoEntity entity : deviceInfoList) {
                // addApError is the left operand so it runs for every entry, even after hasError
                // is already true; putting hasError first would short-circuit and skip warnings.
                hasError = addApError(entity) || hasError;
            }
        } else {
            if (ssdInfoList == null || ssdInfoList.size() == 0) {
                LogUtils.logInfo(TAG, "getErrorDesc: mSsdInfo is null.");
                return false;
            }

            int ssdCount = 0;

            for (DeviceSsdInfoEntity entity : ssdInfoList) {
                if (entity.getOnlineStatus() == STATE_FIVE) {
                    expandSsdCount++;
                }

                // The exception count is read after each addSsdError call, so any warning already
                // recorded, including ones from earlier passes, makes the result true.
                hasError = addSsdError(entity) || hasError || (ExceptionWarringUtil.getInstance().getExceptionCount() > 0);

                if (entity.getOnlineStatus() == STATE_SIX) {
                    ssdCount++;
                }
            }

            // When every disk is STATE_SIX, the module status becomes STATE_THREE; for example, 2
            // of 2 disks triggers it, but 1 of 2 does not. The list is non-empty at this point, so
            // a count of 0 never matches.
            if (ssdCount == ssdInfoList.size()) {
                ModuleServiceImpl.setStatus(STATE_THREE);
            }

            // Exactly two STATE_FIVE disks set the flag; one or three disks clear it.
            isStorageExpansion = expandSsdCount == 2;
        }
        return hasError;
    }

    /**
     * has normal device ?
     *
     * @return true or false
     */
    public boolean hasNormalDevice() {
        // Returns true at the first entry in STATE_NONE: an AP on the default path, a disk
        // otherwise.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            if (deviceInfoList == null) {
                return false;
            }

            for (DeviceInfoEntity device : deviceInfoList) {
                if (device.getApState() == STATE_NONE) {
                    return true;
                }
            }
            return false;
        } else {
            if (ssdInfoList == null) {
                return false;
            }
            for (DeviceSsdInfoEntity ssdInfoEntity : ssdInfoList) {
                if (ssdInfoEntity.getOnlineStatus() == STATE_NONE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * is ssd in expanding?
     *
     * @return true/false
     */
    public boolean isStorageExpanding() {
        return isStorageExpansion;
    }

    /**
     * refresh smb info
     */
    public void refreshSmbInfo() {
        // The map is cleared first, so disks that no longer qualify disappear. Each device adds up
        // to two entries, slot A then slot B, and a later device reporting the same serial
        // overwrites the earlier entry.
        smbInfoMap.clear();
        for (DeviceInfoEntity deviceInfo : deviceInfoList) {
            putSmbInfo(deviceInfo, deviceInfo.getSsdaSn(), deviceInfo.getSsdaPath());
            putSmbInfo(deviceInfo, deviceInfo.getSsdbSn(), deviceInfo.getSsdbPath());
        }
        // The main-AP uplink flag is set before any ping starts.
        if (OntAbilityModel.getInstance().isWifiUpModeReadSupported()) {
            requestMainApInfo();
        }

        // Pings are started from the freshly built map, with one background task per entry.
        startSmbPing();

        // Posted once the map is rebuilt and the pings are scheduled, without waiting for the ping
        // results.
        EventBus.getInstance().post(EventId.SMB_INFO_MAP_UPDATE);
    }

    public final void requestMainApInfo() {
        // Uses the flag set by setMainApFlags. If no device is flagged as main AP,
        // isSubWifiUplinkDown returns false and the uplink is reported as up.
        DeviceInfoEntity device = deviceInfoList.stream()
            .filter(DeviceInfoEntity::isMainAP)
            .findAny()
            .orElse(null);
        boolean isMainWanDown = isSubWifiUplinkDown(device);

        HttpConfigurator.setMainApUplinkDown(isMainWanDown);
    }

    /**
     * update online count
     */
    public void updateOnlineCount() {
        // Counts by the same rule as hasNormalDevice: APs in STATE_NONE on the default path, disks
        // in STATE_NONE otherwise.
        int onlineCount = 0;
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            if (deviceInfoList != null) {
                for (DeviceInfoEntity device : deviceInfoList) {
                    if (device.getApState() == STATE_NONE) {
                        onlineCount++;
                    }
                }
            }
        } else {
            if (ssdInfoList != null) {
                for (DeviceSsdInfoEntity ssd : ssdInfoList) {
                    if (ssd.getOnlineStatus() == STATE_NONE) {
                        onlineCount++;
                    }
                }
            }
        }
        onlineSsdCount.postValue(onlineCount);
    }

    public final int nextPowerOfTwo(float v) {
        // Doubles from 1 until the value reaches v, giving the smallest power of two not below v.
        // For example, 300.5 passes 256 and returns 512; any v of 1 or less, including 0 and
        // negatives, returns 1.
        int powerTwo = 1;
        while (powerTwo < v) {
            powerTwo <<= 1;
        }
        return powerTwo;
    }

    /**
     * get device's name by device's mac
     *
     * @param deviceMac address
     * @return device's name
     */
    /**
     * Name of the device that holds the disk with this serial, or null when no device has it.
     */
    public String getDeviceName(String ssdSn) {
        // Resolves the serial to its AP MAC through findSsdWithMac, then looks the name up by MAC.
        // An unknown serial gives null, while a known serial whose MAC has no name gives "".
        DeviceIdentity device = findSsdWithMac(ssdSn);
        return device == null ? null : getDeviceNameByMac(device.getMac());
    }

    public String getDeviceNameByMac(String deviceMac) {
        if (deviceMac == null || deviceMac.isEmpty()) {
            return "";
        }

        // On the default path, device MACs are matched first. If no device matches, or on the
        // other version, the disk list is searched. A disk with an empty alias and an empty device
        // name is skipped, and the search goes on.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            for (DeviceInfoEntity device : deviceInfoList) {
                if (device.getMac().equals(deviceMac)) {
                    return device.getDeviceName();
                }
            }
        }

        for (DeviceSsdInfoEntity deviceSsdInfoEntity : ssdInfoList) {
            if (deviceMac.equals(deviceSsdInfoEntity.getApMac())) {
                if (deviceSsdInfoEntity.getAliasName() != null && !"".equals(deviceSsdInfoEntity.getAliasName())) {
                    return deviceSsdInfoEntity.getAliasName();
                } else if (deviceSsdInfoEntity.getDevName() != null && !"".equals(deviceSsdInfoEntity.getDevName())) {
                    return deviceSsdInfoEntity.getDevName();
                }
            }
        }

        return "";
    }

    /**
     * build copy ssd map
     *
     * @param ssdInfoList ssd info list
     * @param currentInfo current one info
     * @return copy ssd map
     */
    public HashMap<String, SsdCopyInfo> buildCopySsdMap(List<SsdCopyInfo> ssdInfoList, JSONObject currentInfo) {
        // ssdInfoList here is the parameter, not the field of the same name. Type 1 files the
        // matching entry as the source and type 2 as the target; other types add nothing. If
        // several entries share the serial, the last one wins.
        HashMap<String, SsdCopyInfo> resultMap = new HashMap<>();
        SsdCopyInfo ssdCopyInfo;
        int type = currentInfo.getIntValue("type");
        String sn = currentInfo.getString("ssdSn");
        // A blank ssdSn gives an empty map, so parseCopyStatus keeps whatever source and target it
        // found earlier.
        if (BaseStringUtils.isBlank(sn)) {
            LogUtils.logInfo(TAG, "getSsdCopyStatus error ! SN is empty !");
            return resultMap;
        }

        for (SsdCopyInfo ssdInfo : ssdInfoList) {
            if (sn.equals(ssdInfo.getSn())) {
                if (type == 1) {
                    ssdCopyInfo = ssdInfo;
                    resultMap.put("sourceSsdInfo", ssdCopyInfo);
                }
                if (type == 2) {
                    ssdCopyInfo = ssdInfo;
                    resultMap.put("targetSsdInfo", ssdCopyInfo);
                }
            }
        }
        return resultMap;
    }

    /**
     * get storage expansion ssd list
     *
     * @param context
     * @param deleteOffline is delete offline device
     * @return ssd copy info list
     */
    public List<SsdCopyInfo> getStorageExpansionSsdList(Context context, boolean deleteOffline) {
        // Returns an empty list when either list is empty. Otherwise each device is paired with
        // each disk on the same AP MAC. With deleteOffline, a pair is skipped if the device is
        // offline or the disk status is 1.
        List<SsdCopyInfo> ssdInfoData = new ArrayList<>();
        if (this.deviceInfoList == null || this.deviceInfoList.isEmpty()
            || this.ssdInfoList == null || this.ssdInfoList.isEmpty()) {
            return ssdInfoData;
        }

        for (DeviceInfoEntity deviceInfoEntity : this.deviceInfoList) {
            for (DeviceSsdInfoEntity ssdInfoEntity : this.ssdInfoList) {
                // Every matching disk adds the device's slot A and slot B again, so several disks
                // behind one AP produce duplicate entries.
                if (deviceInfoEntity.getMac().equals(ssdInfoEntity.getApMac())) {
                    if (deleteOffline && (deviceInfoEntity.getIsOnline() == 0
                        || ssdInfoEntity.getOnlineStatus() == 1)) {
                        continue;
                    }

                    if (!BaseStringUtils.isBlank(deviceInfoEntity.getSsdaSn())) {
                        // The slot label is also the selector that addSsdInfo compares to choose
                        // slot A or slot B.
                        addSsdInfo(deviceInfoEntity,
                            AppContextHolder.getAppContext().getString(R.string.storage_expansion_ssd_a),
                            context, ssdInfoData);
                    }

                    if (!BaseStringUtils.isBlank(deviceInfoEntity.getSsdbSn())) {
                        addSsdInfo(deviceInfoEntity,
                            AppContextHolder.getAppContext().getString(R.string.storage_expansion_ssd_b),
                            context, ssdInfoData);
                    }
                }
            }
        }

        // The HashSet removes duplicates using SsdCopyInfo's equals and hashCode, and does not
        // keep insertion order.
        return new ArrayList<>(new HashSet<>(ssdInfoData));
    }

    /**
     * parse copy status
     *
     * @param baseResponse base response
     * @param ssdInfoList ssd info list
     * @return copy info map
     */
    public List<HashMap> parseCopyStatus(BaseResponse baseResponse,
        List<SsdCopyInfo> ssdInfoList) {
        // Reads the "list" array from the response data. Each type-2 serial is recorded in
        // copyTargetMap with value 2. Source and target entries come from buildCopySsdMap, and a
        // later element replaces an earlier one.
        JSONObject jsonObject = JSON.parseObject(baseResponse.data);
        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("list"));

        HashMap<String, Integer> copyTargetMap = new HashMap<>();
        SsdCopyInfo sourceSsdInfoData = null;
        SsdCopyInfo targetSsdInfoData = null;
        HashMap<String, SsdCopyInfo> ssdInfoDataHashMap;
        JSONObject currentInfo;

        // 遍历存储复制状态信息列表，处理每个存储的状态
        for (int i = 0; i < jsonArray.size(); i++) {
            currentInfo = jsonArray.getJSONObject(i);
            if (currentInfo.getIntValue("type") == 2) {
                copyTargetMap.put(currentInfo.getString("ssdSn"), 2);
            }
            ssdInfoDataHashMap = DeviceInfoModel.getInstance().buildCopySsdMap(ssdInfoList, currentInfo);
            if (ssdInfoDataHashMap.get("sourceSsdInfo") != null) {
                sourceSsdInfoData = ssdInfoDataHashMap.get("sourceSsdInfo");
            }
            if (ssdInfoDataHashMap.get("targetSsdInfo") != null) {
                targetSsdInfoData = ssdInfoDataHashMap.get("targetSsdInfo");
            }
        }

        // Key 1 holds the source and key 2 the target; either can be null if no element matched.
        // The returned list has the target map at index 0 and this map at index 1.
        HashMap<Integer, SsdCopyInfo> sourceSsdMap = new HashMap<>();
        sourceSsdMap.put(1, sourceSsdInfoData);
        sourceSsdMap.put(2, targetSsdInfoData);
        List<HashMap> copyList = new ArrayList<>();
        copyList.add(copyTargetMap);
        copyList.add(sourceSsdMap);
        return copyList;
    }

    /**
     * add ssd info to ssd data
     *
     * @param deviceInfoEntity device info entity
     * @param type ssdA or ssdB
     * @param context context
     * @param ssdInfoData ssd info data
     * @return ssd info
     */
    public List<SsdCopyInfo> addSsdInfo(DeviceInfoEntity deviceInfoEntity, String type, Context context,
        List<SsdCopyInfo> ssdInfoData) {
        // Any label other than the slot-A string selects slot B.
        SsdCopyInfo ssdCopyInfo = new SsdCopyInfo();
        float used = 0f;
        float avail = 0f;
        try {
            if (type.equals(context.getString(R.string.storage_expansion_ssd_a))) {
                ssdCopyInfo.setName(deviceInfoEntity.getDeviceName() + "-"
                    + context.getString(R.string.storage_expansion_ssd_a));
                ssdCopyInfo.setSn(deviceInfoEntity.getSsdaSn());
                used = Float.parseFloat(deviceInfoEntity.getSsdaUsed());
                avail = Float.parseFloat(deviceInfoEntity.getSsdaAvail());
            } else {
                ssdCopyInfo.setName(deviceInfoEntity.getDeviceName() + "-"
                    + context.getString(R.string.storage_expansion_ssd_b));
                ssdCopyInfo.setSn(deviceInfoEntity.getSsdbSn());
                used = Float.parseFloat(deviceInfoEntity.getSsdbUsed());
                avail = Float.parseFloat(deviceInfoEntity.getSsdbAvail());
            }
            ssdCopyInfo.setUsedSize(used);
            // The total is used plus available, rounded up to a power of two. For example, used
            // 120.5 and avail 100 give 220.5, which rounds up to 256.
            ssdCopyInfo.setTotalSize(nextPowerOfTwo(used + avail));
        } catch (NumberFormatException e) {
            LogUtils.logInfoThrowable(TAG, "Float.parseFloat error !", e);
        }
        // The entry is added even after a parse failure, and the list passed in is the one
        // returned.
        ssdInfoData.add(ssdCopyInfo);

        return ssdInfoData;
    }

    public final void setMainApFlags(JSONArray deviceJsonInfo, List<DeviceInfoEntity> deviceList) {
        // Walks the JSON array by index and uses the same index into the entity list.
        for (int i = 0; i < deviceJsonInfo.size(); i++) {
            JSONObject currentInfo = deviceJsonInfo.getJSONObject(i);
            int isMain = currentInfo.getIntValue(MAIN_AP_FLAG);
            DeviceInfoEntity entity = deviceList.get(i);
            entity.setMainAP(isMain == 1);
        }
    }

    public final void putSmbInfo(DeviceInfoEntity deviceInfo, String ssdSn, String ssdPath) {
        // An empty serial is skipped. An online device (1) always qualifies; an offline device (0)
        // qualifies only when hasSsdAbnormalAp is true for this serial.
        if (!TextUtils.isEmpty(ssdSn)) {
            boolean isOnline = deviceInfo.getIsOnline() == 1;
            boolean isDisconnectedButSsdExists = deviceInfo.getIsOnline() == 0 && hasSsdAbnormalAp(ssdSn);
            if (isOnline || isDisconnectedButSsdExists) {
                SmbInfoEntity smbInfoEntity = new SmbInfoEntity(deviceInfo.getIp(), ssdSn,
                    ssdPath.substring(ssdPath.lastIndexOf("/") + 1));
                smbInfoMap.put(ssdSn, smbInfoEntity);
            }
        }
    }

    public final void collectOnlineSsdSns(List<String> out) {
        for (DeviceInfoEntity deviceInfo : deviceInfoList) {
            // Appends to the caller's list without clearing it.
            if (!TextUtils.isEmpty(deviceInfo.getSsdaSn()) && deviceInfo.getIsOnline() == 1) {
                out.add(deviceInfo.getSsdaSn());
            }
            if (!TextUtils.isEmpty(deviceInfo.getSsdbSn()) && deviceInfo.getIsOnline() == 1) {
                out.add(deviceInfo.getSsdbSn());
            }
        }
    }

    /**
     * check whether the ssd of the file is unavailable
     *
     * @param nasFile nas file
     * @return isDisconnected
     */
    public boolean isFileSsdUnavailable(NasFile nasFile) {
        // A file is unavailable when its disk has no SMB entry or is unusable. With backup
        // support, the backup disk is tried instead; the file stays unavailable only if the backup
        // is missing or also unavailable. Without backup support, backSsdSn is ignored.
        boolean isDisconnected = !hasSmbInfo(nasFile.ssdSn) || !isSsdUsable(nasFile.ssdSn);
        if (OntAbilityModel.getInstance().isBackUpSupported() && isDisconnected) {
            // 如果main ssd断开，判断backssd是否可用，可用则置为可用
            isDisconnected = nasFile.backSsdSn == null || !hasSmbInfo(nasFile.backSsdSn)
                || !isSsdUsable(nasFile.backSsdSn);
        }
        return isDisconnected;
    }

    /**
     * add error info to ExceptionWarringUtil
     *
     * @param deviceInfo device info
     * @return true if an error was added
     */
    public final boolean addApError(DeviceInfoEntity deviceInfo) {
        // STATE_NONE and unmapped codes, such as 5 and 6 on an AP, return false and record
        // nothing.
        switch (deviceInfo.getApState()) {
            case STATE_NONE:
                return false;
            case STATE_ONE:
                ExceptionWarringUtil.getInstance().addDeviceException(
                    ExceptionWarringUtil.ExceptionID.EXCEPTIONS_YELLOW_SUB_OFFLINE, deviceInfo);
                break;
            case STATE_TWO:
                ExceptionWarringUtil.getInstance().addDeviceException(
                    ExceptionWarringUtil.ExceptionID.EXCEPTIONS_RED_SUB_WIFI_UPLINK, deviceInfo);
                break;
            case STATE_THREE:
                ExceptionWarringUtil.getInstance().addDeviceException(
                    ExceptionWarringUtil.ExceptionID.EXCEPTIONS_YELLOW_NO_SSD_DETECTED, deviceInfo);
                break;
            default:
                LogUtils.logInfo(TAG, "addErrorToExceptionList: i out of range");
                return false;
        }
        return true;
    }

    public final boolean addSsdError(DeviceSsdInfoEntity deviceInfo) {
        // STATE_THREE is split by whether the disk has an AP MAC: without one, the warning says
        // the serial cannot be found; with one, it says no disk was detected.
        switch (deviceInfo.getOnlineStatus()) {
            case STATE_NONE:
                return false;
            case STATE_ONE:
                ExceptionWarringUtil.getInstance()
                    .addSsdException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_YELLOW_SUB_OFFLINE, deviceInfo);
                break;
            case STATE_TWO:
                ExceptionWarringUtil.getInstance()
                    .addSsdException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_RED_SUB_WIFI_UPLINK, deviceInfo);
                break;
            case STATE_THREE:
                if (deviceInfo.getApMac() == null || "".equals(deviceInfo.getApMac())) {
                    ExceptionWarringUtil.getInstance()
                        .addSsdException(ExceptionWarringUtil.ExceptionID.EXCEPTIONS_YELLOW_CANNOT_FIND_SN,
                            deviceInfo);
                } else {
                    ExceptionWarringUtil.getInstance().addSsdException(
                        ExceptionWarringUtil.ExceptionID.EXCEPTIONS_YELLOW_NO_SSD_DETECTED, deviceInfo);
                }
                break;
            case STATE_FIVE:
                ExceptionWarringUtil.getInstance().addSsdException(
                    ExceptionWarringUtil.ExceptionID.EXCEPTION_YELLOW_STORAGE_EXPANSION_IN_PROGRESS, deviceInfo);
                break;
            case STATE_SIX:
                ExceptionWarringUtil.getInstance().addSsdException(
                    ExceptionWarringUtil.ExceptionID.EXCEPTION_YELLOW_SSD_NOT_ACTIVATE, deviceInfo);
                break;
            default:
                LogUtils.logInfo(TAG, "addErrorToExceptionList: i out of range");
                return false;
        }
        return true;
    }

    /**
     * get device's name from the device list by mac
     *
     * @param mac device's mac
     * @return device's name
     */
    public String getDeviceNameFromList(String mac) {
        // Searches only deviceInfoList, whatever the version, unlike getDeviceNameByMac.
        if (mac == null || mac.length() == 0) {
            return "";
        }

        for (DeviceInfoEntity device : deviceInfoList) {
            if (mac.equals(device.getMac())) {
                return device.getDeviceName();
            }
        }
        return "";
    }

    /**
     * start for ssd ping
     */
    public final void startSmbPing() {
        // For each map entry, a pooled thread starts a 3-probe ping and then schedules a one-shot
        // Timer 3 seconds later. That timer checks the result and stops the ping.
        final int delaySeconds = 3;
        final int pingCount = 3;
        for (Map.Entry<String, SmbInfoEntity> smbInfoEntityEntry : smbInfoMap.entrySet()) {
            NasThreadUtil.execute(() -> {
                SmbInfoEntity smbInfoEntity = smbInfoEntityEntry.getValue();
                String ipInfo = smbInfoEntity.getIp();
                PingService pingService = new PingService(ipInfo, pingCount);
                pingService.startPing();
                Timer timer = new Timer();
                PingTimerTask pingTimerTask = new PingTimerTask(DeviceInfoModel.this, pingService, smbInfoEntityEntry);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            pingTimerTask.run();
                        } finally {
                            // Cancelled in finally, so the Timer thread ends after its single run
                            // even if the check throws.
                            timer.cancel();
                        }
                    }
                }, TimeUnit.SECONDS.toMillis(delaySeconds));
            });
        }
    }

    public final boolean isSubWifiUplinkDown(DeviceInfoEntity subDevice) {
        // No matching device counts as uplink up.
        if (subDevice == null) {
            return false;
        }
        return subDevice.getApState() == STATE_TWO;
    }

    /**
     * get SSD's model SN
     *
     * @param ssdSn
     * @return model SN
     */
    public String getModelSn(String ssdSn) {
        // The default version returns the serial unchanged. Otherwise the disk's model SN is
        // returned, or null when the disk is unknown or its model SN is empty.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            return ssdSn;
        }
        DeviceSsdInfoEntity infoEntity = findSsdInfo(ssdSn);
        if (infoEntity == null || infoEntity.getModelSn() == null || infoEntity.getModelSn().isEmpty()) {
            return null;
        }
        return infoEntity.getModelSn();
    }

    /**
     * reset is storage expanding flag
     */
    public void resetExpansionFlag() {
        isStorageExpansion = false;
    }

    /**
     * find ap with ssd sn
     *
     * @param ssdSn
     * @return ap with ssd sn
     */
    public DeviceIdentity findSsdWithMac(String ssdSn) {
        if (ssdSn == null || ssdSn.isEmpty()) {
            return null;
        }

        // On the default path, each device's slot A is checked and then its slot B. If no device
        // matches, or on the other version, the disk list supplies the serial and its AP MAC.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            for (DeviceInfoEntity device : deviceInfoList) {
                if (ssdSn.equals(device.getSsdaSn())) {
                    return new DeviceIdentity(device.getSsdaSn(), device.getMac());
                } else if (ssdSn.equals(device.getSsdbSn())) {
                    return new DeviceIdentity(device.getSsdbSn(), device.getMac());
                }
            }
        }

        for (DeviceSsdInfoEntity deviceSsdInfoEntity : ssdInfoList) {
            if (deviceSsdInfoEntity.getSn().equals(ssdSn)) {
                return new DeviceIdentity(deviceSsdInfoEntity.getSn(), deviceSsdInfoEntity.getApMac());
            }
        }
        return null;
    }

    public List<DeviceInfoEntity> getDeviceInfoList() {
        return deviceInfoList;
    }

    public static String getLogTag() {
        return TAG;
    }
}
