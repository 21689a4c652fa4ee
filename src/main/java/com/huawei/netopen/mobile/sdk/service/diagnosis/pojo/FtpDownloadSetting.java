/*
 * Holds the FTP download settings (URL, user name and password) and converts them to JSON and a
 * Parcel. Each field is set through a setter; there is no JSON-reading constructor.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

public class FtpDownloadSetting implements Parcelable, JsonConvertible {
  /**
   * 实例化方法
   */
  public static final Parcelable.Creator<FtpDownloadSetting> CREATOR = new Parcelable.Creator<FtpDownloadSetting>() {
    @Override
    public FtpDownloadSetting createFromParcel(Parcel source) {
      FtpDownloadSetting ftpDownloadSetting = new FtpDownloadSetting();
      // The reads follow the write order in writeToParcel: url, userName, then password; moving
      // either side mixes up the fields.
      ftpDownloadSetting.setUrl(source.readString());
      ftpDownloadSetting.setUserName(source.readString());
      ftpDownloadSetting.setPassword(source.readString());
      return ftpDownloadSetting;
    }

    @Override
    public FtpDownloadSetting[] newArray(int size) {
      return new FtpDownloadSetting[size];
    }
  };

  private String password;

  private String url;

  private String userName;

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Get method
   *
   * @return FtpDownloadSetting.password
   */
  public String getPassword() {
    return password;
  }

  /**
   * Get method
   *
   * @return FtpDownloadSetting.url
   */
  public String getUrl() {
    return url;
  }

  /**
   * Get method
   *
   * @return FtpDownloadSetting.userName
   */
  public String getUserName() {
    return userName;
  }

  /**
   * Set method
   *
   * @param password
   *     the password to set
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Set method
   *
   * @param url
   *     the url to set
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Set method
   *
   * @param userName
   *     the userName to set
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  @Override
  public JSONObject toJSONObject() {
    // All three fields, the password included, are written as given; null values are passed to put
    // unchanged.
    JSONObject result = new JSONObject();
    result.put("url", url);
    result.put("userName", userName);
    result.put("password", password);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must stay in step with createFromParcel.
    dest.writeString(url);
    dest.writeString(userName);
    dest.writeString(password);
  }

}
