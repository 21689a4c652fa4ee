/*
 * Turns numeric disk status and disk type codes from NVR900 recorders into Chinese or English
 * labels, picked through CommonUtil.isZh, and folds a disk's two raw status codes into one status
 * code. At class load the static block copies the entry arrays into lookup maps keyed by code;
 * each value is a {Chinese, English} array. getNVRType classifies a discovered device by its model
 * string, and isNVR900Url checks a request URL against a fixed list of recorder API paths.
 */
package com.huawei.sdc.utils;

import android.content.Context;

import com.huawei.sdc.bean.DiscoveredDeviceBean;

import java.util.HashMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public class NVR900Utils {
    /**
     * Capacity codes that getNVR900DiskStatus treats specially: 1 gives level 0, while 9 and 10
     * give level 2.
     */
    private static final Set<Integer> C_STATUS_SET = new HashSet(Arrays.asList(1, 9, 10));
    /**
     * Disk status codes that getNVR900DiskStatus rates as level 1.
     */
    private static final Set<Integer> D_STATUS_SET = new HashSet(Arrays.asList(1, 5, 7, 6));
    private static final NVR900DSEntry[] NVR900_DISK_STATUS_ENTRIES = new NVR900DSEntry[]{new NVR900DSEntry(0, "正常", "OK"), new NVR900DSEntry(1, "异常", "FAULT"), new NVR900DSEntry(2, "未知兼容性", "UNKNOWN_COMPATIBLE"), new NVR900DSEntry(3, "未知", "NONE")};
    private static final Map<Integer, String[]> NVR900_DISK_STATUS_MAP = new HashMap();
    private static final NVR900DSEntry[] NVR900_DISK_TYPE_ENTRIES = {new NVR900DSEntry(0, "空闲盘", "Idle Disk"), new NVR900DSEntry(1, "成员盘", "Member Disk"), new NVR900DSEntry(2, "绑定类型的热备盘", "Hot Spare Disk of Binding Type"), new NVR900DSEntry(3, "替换类型的热备盘", "Hot Spare Disk of Replacement Type"), new NVR900DSEntry(4, "未知", "Unknown")};
    private static final Map<Integer, String[]> NVR900_DISK_TYPE_MAP = new HashMap();
    private static final String TAG = "NVR900Utils";

    /**
     * Pairs a code with its two labels. getMessages returns the stored array itself, which the
     * maps then share, so writing into it would change that label for all later lookups.
     */
    private static class NVR900DSEntry {
        private final int dsCode;
        private final String[] dsMessages;

        public NVR900DSEntry(int code, String messageZh, String messageEn) {
            this.dsCode = code;
            this.dsMessages = new String[]{messageZh, messageEn};
        }

        public int getCode() {
            return this.dsCode;
        }

        public String[] getMessages() {
            return this.dsMessages;
        }
    }

    static {
        // Runs once at class load, before any lookup; if a code appeared twice, the later entry's
        // labels would win.
        NVR900DSEntry[] statusEntries = NVR900_DISK_STATUS_ENTRIES;
        int length = statusEntries.length;
        for (int i = 0; i < length; i++) {
            NVR900DSEntry entry = statusEntries[i];
            NVR900_DISK_STATUS_MAP.put(Integer.valueOf(entry.getCode()), entry.getMessages());
        }
        for (NVR900DSEntry entry : NVR900_DISK_TYPE_ENTRIES) {
            NVR900_DISK_TYPE_MAP.put(Integer.valueOf(entry.getCode()), entry.getMessages());
        }
    }

    /**
     * Combines the disk status and the capacity status; the worse of the two wins.
     */
    public static int getNVR900DiskStatus(int dStatus, int cStatus) {
        int valueC;
        // Disk part: codes in D_STATUS_SET give 1, codes 2 and 3 give 2, and any other code gives
        // 0.
        int valueD = 0;
        if (D_STATUS_SET.contains(Integer.valueOf(dStatus))) {
            valueD = 1;
        } else if (dStatus == 2 || dStatus == 3) {
            valueD = 2;
        }
        if (C_STATUS_SET.contains(Integer.valueOf(cStatus))) {
            // Capacity part: 1 gives 0, 9 and 10 give 2, and any code outside the set gives 1, so
            // an unknown capacity code alone yields 1.
            valueC = cStatus == 1 ? 0 : 2;
        } else {
            valueC = 1;
        }
        // The result is a key of NVR900_DISK_STATUS_MAP, where 0 is OK, 1 is FAULT and 2 is
        // UNKNOWN_COMPATIBLE. dStatus 5 with cStatus 9 gives max(1, 2) = 2.
        return Math.max(valueD, valueC);
    }

    public static String getNVR900DiskStatusStr(Context context, int status) {
        // A code without an entry falls back to entry 3, the unknown label.
        String[] arrString = NVR900_DISK_STATUS_MAP.getOrDefault(Integer.valueOf(status), NVR900_DISK_STATUS_MAP.get(3));
        if (CommonUtil.isZh(context)) {
            return arrString[0];
        }
        return arrString[1];
    }

    public static String getNVR900DistType(Context context, int type) {
        if (context == null) {
            MyLogUtils.processLog(TAG + "-getNVR900DistType context is null.");
            // A null context returns a fixed Chinese message instead of a label, before
            // CommonUtil.isZh would receive it.
            return "context为空";
        }
        // An unknown type code falls back to entry 4, the unknown label.
        String[] arrString = NVR900_DISK_TYPE_MAP.getOrDefault(Integer.valueOf(type), NVR900_DISK_TYPE_MAP.get(4));
        if (CommonUtil.isZh(context)) {
            return arrString[0];
        }
        return arrString[1];
    }

    public static String getNVRType(DiscoveredDeviceBean discoveredGroupBean) {
        // A null bean or a null or empty model logs and returns an empty string.
        if (discoveredGroupBean == null || discoveredGroupBean.getDevice_mode() == null || discoveredGroupBean.getDevice_mode().isEmpty()) {
            logNVRType(".");
            return "";
        } else if (discoveredGroupBean.getDevice_mode().contains("NVR800")) {
            return "NVR";
        } else if (!discoveredGroupBean.getDevice_mode().contains("NVR900")) {
            logNVRType(".");
            return "";
        } else {
            return "NVR";
        }
    }

    public static boolean isNVR900Url(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        // Matches by plain substring. Entries with query strings match only with exactly those
        // parameters in that order, while prefixes such as /record/recordplan/ also cover the
        // versioned paths listed next to them. A null or empty URL gives false.
        return url.contains("/loginInfo/login/v1.0") || url.contains("/users/logout") || url.contains("/device/deviceList/v1.0?deviceType=2&fromIndex=1&toIndex=1000&allChannel=true") || url.contains("/device/channelDevInfo") || url.contains("/common/keepAlive") || url.contains("/video/rtspurl/v1.0") || url.contains("/platform/recordlist/0/") || url.contains("/video/streamstart/v1.0") || url.contains("/video/streamstop/v1.0") || url.contains("/video/streampause/v1.0") || url.contains("/record/recordplan/v1.0") || url.contains("/record/recordplan/") || url.contains("/device/request/passthrough/v1.0") || url.contains("/device/masterDeviceList/v1.1?deviceType=1&fromIndex=1&toIndex=1000") || url.contains("/device/hostconfig") || url.contains("/HSAPI/V1/Cloud/Config") || url.contains("/HSAPI/V1/Cloud/AppBindInfo") || url.contains("/HSAPI/V1/Cloud/Status") || url.contains("/HSAPI/V1/Cloud/PrivacyInfo?Language=") || url.contains("/HSAPI/V1/System/Reboot") || url.contains("/HSAPI/V1/System/BasicPara") || url.contains("/HSAPI/V1/System/TimePara") || url.contains("/HSAPI/V1/System/DeviceInfo") || url.contains("/HLFFQ/O8/Cmzmxp/Nb") || url.contains("/device/maindevice/v1.0") || url.contains("/device/maindevice/recyclemaindevice/v1.0") || url.contains("/HSAPI/V2/Storage/Disk") || url.contains("/HSAPI/V2/Storage/Group") || url.contains("/HSAPI/V2/Storage/GroupProgress") || url.contains("/HSAPI/V2/Storage/Group") || url.contains("/device/mainDevice/startSearch/v1.0") || url.contains("/device/mainDevice/stopSearch/v1.0") || url.contains("/HSAPI/V1/Devices/SearchResult") || url.contains("/HSAPI/V1/Devices/DefaultUserInfo") || url.contains("/HSAPI/V1/Devices/PNP") || url.contains("/device/modifyDevicePassword/v1.0") || url.contains("/HSAPI/V1/Devices/Network") || url.contains("/SDCAPI/V1.0/System/Restore") || url.contains("/record/recordpolicybytime/") || url.contains("/record/recordpolicybytime/v1.0");
    }

    private static void logNVRType(String type) {
        MyLogUtils.processLog(TAG + "-getNVRType: " + type);
    }
}
