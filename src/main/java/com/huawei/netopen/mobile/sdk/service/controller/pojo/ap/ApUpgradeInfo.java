/*
 * Holds one AP's upgrade status: target and current versions, a description, whether an upgrade is
 * needed, the AP's MAC and the upgrade task state. An instance is filled in one of two ways. The
 * JSON constructor turns the server's flag and state strings into a boolean and a constant; the
 * setters set fields directly. It crosses Android components as a Parcel, through CREATOR, the
 * parcel constructor and writeToParcel, and those two methods must keep the same field order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * AP升级信息实体
 *
 *
 */
public class ApUpgradeInfo implements Parcelable
{
    private String targetVersion;

    private String currentVersion;

    private String upgradeDesc;

    private boolean needUpgradeFlag;

    private String apMac;

    private ApUpgradeTaskState apUpgradeTaskState;

    /**
     * Android calls this to rebuild instances from a parcel and to size typed arrays; it hands the
     * parcel to the protected parcel constructor.
     */
    public static final Creator<ApUpgradeInfo> CREATOR = new Creator<ApUpgradeInfo>()
    {
        @Override
        public ApUpgradeInfo createFromParcel(Parcel in)
        {
            return new ApUpgradeInfo(in);
        }

        @Override
        public ApUpgradeInfo[] newArray(int size)
        {
            return new ApUpgradeInfo[size];
        }
    };

    public ApUpgradeInfo()
    {

    }

    public ApUpgradeInfo(JSONObject obj)
    {
        targetVersion = ParamUtils.getParameter(obj, "targetVersion");
        currentVersion = ParamUtils.getParameter(obj, "currentVersion");
        upgradeDesc = ParamUtils.getParameter(obj, "upgradeDesc");
        apMac = ParamUtils.getParameter(obj, "apMac");
        // Only a case-insensitive "TRUE" sets the flag, so "true" gives true while "1", "yes" or
        // any other text gives false.
        needUpgradeFlag = "TRUE".equalsIgnoreCase(ParamUtils.getParameter(obj, "isNeedUpgrade"));

        // The state string must equal a constant's name exactly, including case: "DOWNLOADING"
        // matches, but "downloading" or an unknown value matches nothing and leaves the state
        // null.
        for (ApUpgradeTaskState state : ApUpgradeTaskState.values())
        {
            if (state.name().equals(ParamUtils.getParameter(obj, "upgradeState")))
            {
                apUpgradeTaskState = state;
                break;
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them: three strings, the flag byte, then
     * apMac and the upgrade state name. Changing one side alone shifts every later field.
     */
    protected ApUpgradeInfo(Parcel in)
    {
        targetVersion = in.readString();
        currentVersion = in.readString();
        upgradeDesc = in.readString();
        needUpgradeFlag = in.readByte() != 0;
        apMac = in.readString();
        String stateName = in.readString();
        // A null name restores a null state, and a name that no constant has makes valueOf throw
        // IllegalArgumentException.
        apUpgradeTaskState = stateName == null ? null : ApUpgradeTaskState.valueOf(stateName);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getApMac()
    {
        return apMac;
    }

    public ApUpgradeTaskState getApUpgradeTaskState()
    {
        return apUpgradeTaskState;
    }

    public String getCurrentVersion()
    {
        return currentVersion;
    }

    public String getTargetVersion()
    {
        return targetVersion;
    }

    public String getUpgradeDesc()
    {
        return upgradeDesc;
    }

    public boolean isNeedUpgrade()
    {
        return needUpgradeFlag;
    }

    public void setApMac(String apMac)
    {
        this.apMac = apMac;
    }

    public void setApUpgradeTaskState(ApUpgradeTaskState apUpgradeTaskState)
    {
        this.apUpgradeTaskState = apUpgradeTaskState;
    }

    public void setCurrentVersion(String currentVersion)
    {
        this.currentVersion = currentVersion;
    }

    public void setNeedUpgrade(boolean needUpgrade)
    {
        this.needUpgradeFlag = needUpgrade;
    }

    public void setTargetVersion(String targetVersion)
    {
        this.targetVersion = targetVersion;
    }

    public void setUpgradeDesc(String upgradeDesc)
    {
        this.upgradeDesc = upgradeDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(targetVersion);
        dest.writeString(currentVersion);
        dest.writeString(upgradeDesc);
        // The flag is stored as one byte, 1 or 0, which the reading side turns back with
        // readByte() != 0.
        dest.writeByte((byte) (needUpgradeFlag ? 1 : 0));
        dest.writeString(apMac);
        // Writing the name, or null when no state is set, lets the reading side return null
        // without calling valueOf.
        dest.writeString(apUpgradeTaskState == null ? null : apUpgradeTaskState.name());
    }
}
