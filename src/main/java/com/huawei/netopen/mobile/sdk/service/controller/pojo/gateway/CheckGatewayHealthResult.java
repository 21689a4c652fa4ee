/*
 * Holds the outcome of a gateway health check: check ID, progress status and percent, result text,
 * two timestamps, strength ratings for admin password, Wi-Fi password and Wi-Fi power, speeds, a
 * version number and a score. It crosses process boundaries as a Parcelable, with writeToParcel
 * and createFromParcel walking fourteen values in one fixed order. Date fields are copied on every
 * set and get through cloneDate, so callers never share a Date object with an instance. A null
 * date travels as -1, and the enum fields travel through Parcel's generic value methods, which
 * also carry null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 检测网关健康返回参数
 *
 */
public class CheckGatewayHealthResult implements Parcelable
{

    /**
     * Progress of a check run, carried in the parcel by writeValue and readValue.
     */
    enum CheckupStatus
    {
        FINISH, CHECKING, TIMEOUT
    }
    
    /**
     * Three-level rating used for the admin password, Wi-Fi password and Wi-Fi power fields.
     */
    enum StrenthInfo
    {
        STRONG, NORMAL, WEAK
    }

    public static final Parcelable.Creator<CheckGatewayHealthResult> CREATOR = new Parcelable.Creator<CheckGatewayHealthResult>()
    {
        
        @Override
        public CheckGatewayHealthResult[] newArray(int size)
        {
            return new CheckGatewayHealthResult[size];
        }
        
        @SuppressWarnings("unchecked")
        @Override
        public CheckGatewayHealthResult createFromParcel(Parcel source)
        {
            // Reads in exactly the order writeToParcel writes. The setters are used so that the
            // two dates are copied on the way in.
            CheckGatewayHealthResult checkGatewayHealthResult = new CheckGatewayHealthResult();
            checkGatewayHealthResult.setCheckId(source.readString());
            // readValue needs a class loader to resolve the enum class. A null written by
            // writeValue comes back as null.
            checkGatewayHealthResult.setCheckupStatus((CheckupStatus)source.readValue(CheckupStatus.class.getClassLoader()));
            checkGatewayHealthResult.setCompletePercent(source.readInt());
            
            // -1 marks a missing date. For example, a null currentTime is written as -1 and read
            // here as null, while any other millisecond count becomes a new Date.
            long tmpCurrentTime = source.readLong();
            checkGatewayHealthResult.setCurrentTime(tmpCurrentTime == -1 ? null : new Date(tmpCurrentTime));
            
            checkGatewayHealthResult.setAdminPasswordModifyedFlag(source.readByte() != 0);
            checkGatewayHealthResult.setCheckupResult(source.readString());
            
            long tmpCheckupTime = source.readLong();
            checkGatewayHealthResult.setCheckupTime(tmpCheckupTime == -1 ? null : new Date(tmpCheckupTime));
            
            checkGatewayHealthResult.setAdminPassword((StrenthInfo)source.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setWifiPassword((StrenthInfo)source.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setWifiPower((StrenthInfo)source.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setUpSpeed(source.readInt());
            checkGatewayHealthResult.setDownSpeed(source.readInt());
            checkGatewayHealthResult.setSWVersion(source.readInt());
            checkGatewayHealthResult.setScore(source.readInt());
                        
            return checkGatewayHealthResult;
        }
    };

    /**
     * Returns a distinct Date at the same instant, or null for null. Getters and setters route
     * dates through it, so changing a returned or passed-in Date leaves this object untouched.
     */
    private Date cloneDate(Date date)
    {
        if (date == null)
        {
            return null;
        }
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        
        return cal.getTime();
    }
    
    private StrenthInfo adminPassword;
    
    private boolean adminPasswordModifyedFlag;
    
    private String checkId;
    
    private String checkupResult;
    
    private CheckupStatus checkupStatus;
    
    private Date checkupTime;
    
    private int completePercent;
    
    private Date currentTime;
    
    private int downSpeed;

    private int score;
    
    private int upSpeed;
    
    /**
     * Backing field for getSWVersion and setSWVersion.
     */
    private int wVersion;
    
    private StrenthInfo wifiPassword;
    
    private StrenthInfo wifiPower;
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    public StrenthInfo getAdminPassword()
    {
        return adminPassword;
    }

    public String getCheckId()
    {
        return checkId;
    }
    
    public String getCheckupResult()
    {
        return checkupResult;
    }
    
    public CheckupStatus getCheckupStatus()
    {
        return checkupStatus;
    }
    
    public Date getCheckupTime()
    {
        return cloneDate(checkupTime);
    }

    public int getCompletePercent()
    {
        return completePercent;
    }

    public Date getCurrentTime()
    {
        return cloneDate(currentTime);
    }
    
    public int getDownSpeed()
    {
        return downSpeed;
    }
    
    public int getSWVersion()
    {
        return wVersion;
    }
    
    public int getScore()
    {
        return score;
    }
    
    public int getUpSpeed()
    {
        return upSpeed;
    }
    
    public StrenthInfo getWifiPassword()
    {
        return wifiPassword;
    }
    
    public StrenthInfo getWifiPower()
    {
        return wifiPower;
    }
    
    public boolean isAdminPasswordModifyedFlag()
    {
        return adminPasswordModifyedFlag;
    }
    
    public void setAdminPassword(StrenthInfo adminPassword)
    {
        this.adminPassword = adminPassword;
    }
    
    public void setAdminPasswordModifyedFlag(boolean adminPasswordModifyedFlag)
    {
        this.adminPasswordModifyedFlag = adminPasswordModifyedFlag;
    }
    
    public void setCheckId(String checkId)
    {
         this.checkId = checkId;
    }
    
    
    public void setCheckupResult(String checkupResult)
    {
        this.checkupResult = checkupResult;
    }
    
    public void setCheckupStatus(CheckupStatus checkupStatus)
    {
        this.checkupStatus = checkupStatus;
    }
    
    public void setCheckupTime(Date checkupTime)
    {
        this.checkupTime = cloneDate(checkupTime);
    }
    
    public void setCompletePercent(int completePercent)
    {
        this.completePercent = completePercent;
    }
    
    public void setCurrentTime(Date currentTime)
    {
        this.currentTime = cloneDate(currentTime);
    }

    public void setDownSpeed(int downSpeed)
    {
        this.downSpeed = downSpeed;
    }

    public void setSWVersion(int sWVersion)
    {
        this.wVersion = sWVersion;
    }
    
    public void setScore(int score)
    {
        this.score = score;
    }
    
    public void setUpSpeed(int upSpeed)
    {
        this.upSpeed = upSpeed;
    }
    
    public void setWifiPassword(StrenthInfo wifiPassword)
    {
        this.wifiPassword = wifiPassword;
    }
    
    public void setWifiPower(StrenthInfo wifiPower)
    {
        this.wifiPower = wifiPower;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(checkId);
        dest.writeValue(checkupStatus);
        dest.writeInt(completePercent);
        // Writes the time in milliseconds, or -1 when it is absent, which the -1 check in
        // createFromParcel decodes.
        dest.writeLong(currentTime != null ? currentTime.getTime() : -1);
        // One byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (adminPasswordModifyedFlag ? 1 : 0));
        dest.writeString(checkupResult);
        dest.writeLong(checkupTime != null ? checkupTime.getTime() : -1);
        
        // Three enum values go out in this order: admin password, Wi-Fi password, Wi-Fi power. The
        // reader casts each one to StrenthInfo, so reordering would mix up the ratings without any
        // error.
        dest.writeValue(adminPassword);
        dest.writeValue(wifiPassword);
        dest.writeValue(wifiPower);
        
        // Trailing ints are up speed, down speed, version and score, read back in the same order.
        dest.writeInt(upSpeed);
        dest.writeInt(downSpeed);
        dest.writeInt(wVersion);
        dest.writeInt(score);
    }
}
