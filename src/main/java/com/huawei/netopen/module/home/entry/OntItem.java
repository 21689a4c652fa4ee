/*
 * Describes one ONT in a selectable list: device ID, family ID, display nickname, whether the row
 * is checked, and whether the user is its admin. The admin flag is final and has no setter, while
 * the checked state and the strings can change later.
 */
package com.huawei.netopen.module.home.entry;

import com.huawei.netopen.common.utils.common.StringUtils;

public class OntItem {
    private String deviceId;

    private String familyId;

    private String nickName;

    private boolean isCheckedFlag;

    private final boolean isOntAdmin;

    public OntItem(String deviceId, String nickName, String familyId, boolean isCheckedFlag, boolean isOntAdmin) {
        this.deviceId = deviceId;
        this.nickName = nickName;
        this.familyId = familyId;
        // An empty nickname falls back to the device ID, e.g. a null nickname with device ID "X1"
        // gives nickname "X1"; setNickName does not reapply this fallback.
        if (StringUtils.isEmpty(nickName)) {
            this.nickName = deviceId;
        }
        this.isCheckedFlag = isCheckedFlag;
        this.isOntAdmin = isOntAdmin;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isAdmin() {
        return isOntAdmin;
    }

    public boolean isChecked() {
        return isCheckedFlag;
    }

    public void setChecked(boolean checked) {
        isCheckedFlag = checked;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
