/*
 * Describes one radio band of an AP: its RadioType, an enabled status, the current channel,
 * per-entry traffic figures and an auto-channel flag. The JSONObject constructor builds an
 * instance from a device record, turning a packed traffic string into TrafficInfo objects.
 * writeToParcel and CREATOR move an instance across a Parcel, and both must handle the five fields
 * in the same order. The JSON constructor never sets autoChannelEnable, so it stays false until
 * setAutoChannelEnable is called.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioTypeStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParamUtils;
import unnamed.SdkStringUtils;

public class ApTrafficInfo implements Parcelable {

    /**
     * Radio band type
     */
    private RadioType radioType;
    /**
     * Whether this radio band is enabled
     */
    private RadioTypeStatus radioTypeStatus;
    /**
     * Current channel of this radio band
     */
    private String currentChannel;
    /**
     * Traffic info list, parsed from ';' separated entries with ',' separated fields
     */
    private List<TrafficInfo> trafficInfoList;

    private boolean autoChannelEnable;

    /**
     * The read order (radioType, radioTypeStatus, currentChannel, trafficInfoList,
     * autoChannelEnable) mirrors writeToParcel. The boolean comes back from a single byte, where
     * any non-zero value means true.
     */
    public static final Creator<ApTrafficInfo> CREATOR = new Creator<ApTrafficInfo>() {
        @Override
        public ApTrafficInfo createFromParcel(Parcel source) {
            ApTrafficInfo apTrafficInfo = new ApTrafficInfo();
            apTrafficInfo.setRadioType((RadioType) source.readValue(RadioType.class.getClassLoader()));
            apTrafficInfo.setRadioTypeStatus((RadioTypeStatus) source.readValue(RadioTypeStatus.class.getClassLoader()));
            apTrafficInfo.setCurrentChannel(source.readString());
            apTrafficInfo.setTrafficInfoList(source.readArrayList(TrafficInfo.class.getClassLoader()));
            apTrafficInfo.setAutoChannelEnable(source.readByte() != 0);
            return apTrafficInfo;
        }

        @Override
        public ApTrafficInfo[] newArray(int size) {
            return new ApTrafficInfo[size];
        }
    };

    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public String getCurrentChannel() {
		return currentChannel;
	}

	public RadioType getRadioType() {
		return radioType;
	}

	public RadioTypeStatus getRadioTypeStatus() {
		return radioTypeStatus;
	}

	public List<TrafficInfo> getTrafficInfoList() {
		return trafficInfoList;
	}

	public void setCurrentChannel(String currentChannel) {
		this.currentChannel = currentChannel;
	}

	public void setRadioType(RadioType radioType) {
		this.radioType = radioType;
	}

	public void setRadioTypeStatus(RadioTypeStatus radioTypeStatus) {
		this.radioTypeStatus = radioTypeStatus;
	}

	public void setTrafficInfoList(List<TrafficInfo> trafficInfoList) {
		this.trafficInfoList = trafficInfoList;
	}

    public ApTrafficInfo() {
    }

    /**
     * Parses one band record from JSON into typed fields, falling back to safe defaults where keys
     * are missing.
     */
    public ApTrafficInfo(JSONObject data) {
		RadioType[] values = RadioType.values();
		// Takes the first RadioType whose value exactly equals the RFBandType string. If none
		// matches, radioType stays null.
		for (RadioType type : values) {
		    if (type.getValue().equals(ParamUtils.getStringOrEmpty(data, "RFBandType"))) {
			radioType = type;
			break;
		    }
		}

		// Only an Enable of exactly 1 counts as enabled. A missing key reads as 0 through
		// getIntValue, so 0, 2 and an absent key all give DISABLE.
		if (data.getIntValue("Enable") == 1) {
			radioTypeStatus = RadioTypeStatus.ENABLE;
		} else {
			radioTypeStatus = RadioTypeStatus.DISABLE;
		}

		currentChannel = ParamUtils.getStringOrEmpty(data, "CurrentChannel");
		// The traffic data is read from the key TraffincInfo, spelled as the code has it.
		// trafficInfoList is always created, so it is never null even when that key is empty.
		String trafficInfoStr = ParamUtils.getStringOrEmpty(data, "TraffincInfo");
		trafficInfoList = new ArrayList<>();
		if(SdkStringUtils.isNotEmpty(trafficInfoStr)) {
			// Entries are separated by ';' and fields by ','. For example, "a,b,3;c,d;;e" yields
			// TrafficInfo(a,b) with apCount 3 and TrafficInfo(c,d) with no apCount, skips the
			// empty entry, and drops "e" because it has only one field.
			String[] split = trafficInfoStr.split(";");
			for (String trafficInfo : split) {
				if (SdkStringUtils.isEmpty(trafficInfo)) {
					continue;
				}
				String[] trafficInfoSet = trafficInfo.split(",");
				// An entry needs at least two fields to become a TrafficInfo; shorter entries are
				// ignored rather than rejected.
				if (trafficInfoSet.length >= 2) {
					TrafficInfo trafficInfoObject = new TrafficInfo(trafficInfoSet[0], trafficInfoSet[1]);
                    if (trafficInfoSet.length > 2) {
                        // The optional third field becomes apCount only when isNumeric accepts it;
                        // otherwise the entry is still added, just without an apCount.
                        if (SdkStringUtils.isNumeric(trafficInfoSet[2])) {
                            trafficInfoObject.setApCount(Integer.parseInt(trafficInfoSet[2]));
                        }
                    }
					trafficInfoList.add(trafficInfoObject);
				}
			}
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(radioType);
        dest.writeValue(radioTypeStatus);
        dest.writeString(currentChannel);
        dest.writeList(trafficInfoList);
        // Written as a byte, 1 for true and 0 for false, to match the readByte() != 0 check in
        // CREATOR.
        dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
    }
}
