/*
 * Carries extra gateway system details as strings: reset and offline reasons, last reset terminal,
 * time-zone offset and supported UNI ports. It makes them parcelable. Restoring goes through a
 * protected Parcel constructor that the creator calls. writeToParcel and that constructor must
 * list the five fields in the same order, which is not the declaration order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统信息
 *
 */
public class SystemAdditionalInfo implements Parcelable
{
	/**
	 * 复位原因
	 */
	private String lastResetReason;

	/**
	 * 最近复位终端
	 */
	private String lastResetTerminal;

	/**
	 * 最近离线原因
	 */
	private String lastOfflineReason;

	/**
	 * 夏令时时区偏移
	 */
	private String timeZoneOffset;

	/**
	 * 最大支持的全部UNI口
	 */
	private String supportedUniPorts;

	public String getLastOfflineReason()
	{
		return lastOfflineReason;
	}

	public String getLastResetReason()
	{
		return lastResetReason;
	}

	public String getLastResetTerminal()
	{
		return lastResetTerminal;
	}

	public String getSupportedUniPorts()
	{
		return supportedUniPorts;
	}

	public String getTimeZoneOffset()
	{
		return timeZoneOffset;
	}

	public void setLastOfflineReason(String lastOfflineReason)
	{
		this.lastOfflineReason = lastOfflineReason;
	}

	public void setLastResetReason(String lastResetReason)
	{
		this.lastResetReason = lastResetReason;
	}

	public void setLastResetTerminal(String lastResetTerminal)
	{
		this.lastResetTerminal = lastResetTerminal;
	}

	public void setSupportedUniPorts(String supportedUniPorts)
	{
		this.supportedUniPorts = supportedUniPorts;
	}

	public void setTimeZoneOffset(String timeZoneOffset)
	{
		this.timeZoneOffset = timeZoneOffset;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Write order is offline reason, reset reason, reset terminal, offset, then UNI ports. The
		// Parcel constructor reads in this same sequence.
		dest.writeString(lastOfflineReason);
		dest.writeString(lastResetReason);
		dest.writeString(lastResetTerminal);
		dest.writeString(timeZoneOffset);
		dest.writeString(supportedUniPorts);
	}

	/**
	 * Public no-arg constructor for callers that fill the fields through setters.
	 */
	public SystemAdditionalInfo()
	{
	}

	/**
	 * Each readString takes the next string from the parcel. Its order is therefore tied to
	 * writeToParcel: the first string is the offline reason, not the reset reason declared first.
	 */
	protected SystemAdditionalInfo(Parcel in)
	{
		this.lastOfflineReason = in.readString();
		this.lastResetReason = in.readString();
		this.lastResetTerminal = in.readString();
		this.timeZoneOffset = in.readString();
		this.supportedUniPorts = in.readString();
	}

	public static final Creator<SystemAdditionalInfo> CREATOR = new Creator<SystemAdditionalInfo>()
	{
		@Override
		public SystemAdditionalInfo createFromParcel(Parcel source)
		{
			// Delegates to the Parcel constructor, so all field reading happens in one place.
			return new SystemAdditionalInfo(source);
		}

		@Override
		public SystemAdditionalInfo[] newArray(int size)
		{
			// Returns an array of nulls of the requested size, as the Parcelable contract expects.
			return new SystemAdditionalInfo[size];
		}
	};
}
