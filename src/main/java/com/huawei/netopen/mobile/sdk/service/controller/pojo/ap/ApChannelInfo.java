/*
 * Parcelable holder for an AP's channel settings: the AP MAC, the channel string, a RadioType, a
 * Mode and an enable flag. Instances cross process or component boundaries through writeToParcel
 * and CREATOR, which must agree on field order because a Parcel is read back by position. apMac
 * and channel travel as strings, while radioType and mode go through writeValue and readValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

public class ApChannelInfo implements Parcelable {
	
	private String apMac;

	private String channel;

	private RadioType radioType;
	

	private Mode mode;
	private boolean enable;


    /**
     * Reads fields in the exact order writeToParcel writes them: apMac, channel, radioType, then
     * mode. readValue is given each type's class loader so the stored value can be rebuilt as that
     * type before the cast.
     */
    public static final Creator<ApChannelInfo> CREATOR = new Creator<ApChannelInfo>() {
        @Override
		public ApChannelInfo createFromParcel(Parcel source) {
			ApChannelInfo apChannelInfo = new ApChannelInfo();
			apChannelInfo.setApMac(source.readString());
			apChannelInfo.setChannel(source.readString());
			apChannelInfo.setRadioType((RadioType)source.readValue(RadioType.class.getClassLoader()));
			apChannelInfo.setMode((Mode)(source.readValue(Mode.class.getClassLoader())));
			return apChannelInfo;
		}

        @Override
		public ApChannelInfo[] newArray(int size) {
			return new ApChannelInfo[size];
		}
    };
    public String getApMac() {
		return apMac;
	}

	public String getChannel() {
		return channel;
	}

	public Mode getMode() {
		return mode;
	}

	public RadioType getRadioType() {
		return radioType;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setApMac(String apMac) {
		this.apMac = apMac;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setRadioType(RadioType radioType) {
		this.radioType = radioType;
	}


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change in the order here must be matched in createFromParcel, or every later field is
     * read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apMac);
        dest.writeString(channel);
        dest.writeValue(radioType);
        dest.writeValue(mode);
    }
}
