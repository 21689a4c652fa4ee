/*
 * Compares an old and a new WifiInfo field by field, plus an optional pair of private-network
 * records set after construction, which carry VLAN info. Strings compare with null and empty
 * treated alike, and some fields also map default values before comparing. hasChanges decides
 * whether edit mode is entered, while hasCoreChanges picks out the fields whose save needs
 * confirmation.
 */
package com.huawei.netopen.module.wifimanager.detail;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

/**
 * Wi-Fi 信息比较工具，仅负责判断参数是否变化，不依赖 Activity。
 */
class WifiInfoDiffer {
    private final WifiInfo oldInfo;
    private final WifiInfo newInfo;

    private PrivateNetworkWiFiInfo oldPrivateInfo;
    private PrivateNetworkWiFiInfo newPrivateInfo;

    WifiInfoDiffer(WifiInfo oldInfo, WifiInfo newInfo) {
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
    }

    private static String nullToEmpty(String src) {
        return src == null ? "" : src;
    }

    /**
     * Null and empty count as equal, so a null SSID against an empty one is no change.
     */
    private static boolean equalsNullSafe(String a, String b) {
        return TextUtils.equals(nullToEmpty(a), nullToEmpty(b));
    }

    boolean isFrequencyChanged() {
        // Calls equals on the old value, so the old frequency width must not be null.
        return !oldInfo.getFrequencyWidth().equals(newInfo.getFrequencyWidth());
    }

    boolean hasChanges() {
        return isEnableChanged() || isSsidChanged() || isVlanChanged() || isVlanIdChanged()
                || isPasswordChanged() || isSsidAdvertisementChanged() || isFrequencyChanged()
                || isUpSpeedChanged() || isDownSpeedChanged() || isVlanIdChanged() || isEncryptChanged()
                || isMaxUsersChanged() || isStandardChanged();
    }

    boolean isDownSpeedChanged() {
        return oldInfo.getDownSpeed() != newInfo.getDownSpeed();
    }

    boolean isEnableChanged() {
        return oldInfo.isEnable() != newInfo.isEnable();
    }

    boolean isEncryptChanged() {
        return oldInfo.getEncrypt() != newInfo.getEncrypt();
    }

    boolean isSsidAdvertisementChanged() {
        return oldInfo.isSsidAdvertisementEnabled() != newInfo.isSsidAdvertisementEnabled();
    }

    boolean isVlanChanged() {
        // With no old record, any new record counts as a change. With an old record, VLAN info is
        // compared with equals, and a null old VLAN matches only a null new one.
        if (oldPrivateInfo == null && newPrivateInfo == null) {
            return false;
        }
        if (oldPrivateInfo == null) {
            return true;
        }
        if (oldPrivateInfo.getVlanInfo() == null) {
            return newPrivateInfo.getVlanInfo() != null;
        } else {
            return !oldPrivateInfo.getVlanInfo().equals(newPrivateInfo.getVlanInfo());
        }
    }

    boolean isMaxUsersChanged() {
        String maxUser = oldInfo.getMaxUsers();
        // An empty or "0" limit is read as 64, so old "0" and new "64" match, while old "" and new
        // "32" differ.
        maxUser = TextUtils.isEmpty(maxUser) || "0".equals(maxUser) ? String.valueOf(64) : maxUser;

        String newMaxUser = newInfo.getMaxUsers();
        newMaxUser = TextUtils.isEmpty(newMaxUser) || "0".equals(newMaxUser) ? String.valueOf(64) : newMaxUser;

        return !equalsNullSafe(maxUser, newMaxUser);
    }

    boolean isPasswordChanged() {
        return !equalsNullSafe(oldInfo.getPassword(), newInfo.getPassword());
    }

    /**
     * EditWifiMode uses this to decide whether the full Wi-Fi info is sent instead of a filtered
     * copy.
     */
    boolean isSpeedChanged() {
        return isDownSpeedChanged() || isUpSpeedChanged();
    }

    boolean isSsidChanged() {
        return !equalsNullSafe(oldInfo.getSsid(), newInfo.getSsid());
    }

    boolean isUpSpeedChanged() {
        return oldInfo.getUpSpeed() != newInfo.getUpSpeed();
    }

    boolean isVlanIdChanged() {
        String vlanId = oldInfo.getVlanId();
        // "0" is read as no VLAN ID, so old "0" and new null compare equal.
        vlanId = "0".equals(vlanId) ? "" : vlanId;

        String newVlanId = newInfo.getVlanId();
        newVlanId = "0".equals(newVlanId) ? "" : newVlanId;

        return !equalsNullSafe(vlanId, newVlanId);
    }

    /**
     * <p>是否修改了需要确认后才保存的参数（使能、SSID、密码、SSID广播、加密方式、最大连接数）；仅修改频宽、上下行速率、VLAN 等时保存不需要确认。</p>
     *
     * @return 变更状态
     */
    boolean hasCoreChanges() {
        return isEnableChanged() || isSsidChanged() || isPasswordChanged() || isSsidAdvertisementChanged()
                || isEncryptChanged() || isMaxUsersChanged();
    }

    boolean isStandardChanged() {
        // Calls equals on the old value, so the old standard must not be null.
        return !oldInfo.getStandard().equals(newInfo.getStandard());
    }

    /**
     * Both private records are optional; only isVlanChanged reads them.
     */
    public void setNewPrivateInfo(PrivateNetworkWiFiInfo newPrivateInfo) {
        this.newPrivateInfo = newPrivateInfo;
    }

    public void setOldPrivateInfo(PrivateNetworkWiFiInfo oldPrivateInfo) {
        this.oldPrivateInfo = oldPrivateInfo;
    }
}
