/*
 * Holds one sub-record of a segment speed test and moves it between Android components as a
 * Parcel. It adds upload and download speeds, endpoints, URLs, results, test settings, a range and
 * a time to the latency data it inherits. writeToParcel lets the parent write its latency fields
 * first, then appends this class's strings and typed values. The Parcel constructor reads them
 * back in that same sequence, so the two methods must be edited together. The time is copied on
 * the way in and on the way out.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadSpeedTestProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadSpeedTestSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadSpeedTestTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadSpeedTestProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadSpeedTestSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadSpeedTestTool;

import java.util.Date;

/**
 * 子业务
 *
 */
public class SegmentTestSpeedSubRecordInfo extends SegmentTestSpeedSubRecordLatency implements Parcelable {
  /**
   * Shadows the parent's CREATOR, so a Parcel unpacked through this field yields a
   * SegmentTestSpeedSubRecordInfo with both the inherited latency fields and the speed fields
   * restored; newArray only returns an array of nulls for the framework to fill.
   */
  public static final Parcelable.Creator<SegmentTestSpeedSubRecordInfo> CREATOR =
      new Parcelable.Creator<SegmentTestSpeedSubRecordInfo>() {
        @Override
        public SegmentTestSpeedSubRecordInfo createFromParcel(Parcel source) {
          return new SegmentTestSpeedSubRecordInfo(source);
        }

        @Override
        public SegmentTestSpeedSubRecordInfo[] newArray(int size) {
          return new SegmentTestSpeedSubRecordInfo[size];
        }
      };

  
  private String subRecordId;

  
  private String sourceDevice;

  
  private String targetDevice;

  
  /**
   * Speeds, URLs, results and error codes are kept exactly as the strings given to the setters or
   * read from the Parcel; nothing in this class parses or checks them, and unset ones stay null.
   */
  private String downloadAverageSpeed;

  
  private String uploadAverageSpeed;

  
  private String downloadPeakSpeed;

  
  private String uploadPeakSpeed;

  
  private String uploadSpeedTestUrl;

  
  private String downloadSpeedTestUrl;

  
  private String uploadSpeedTestResult;

  
  private String uploadSpeedTestErrCode;

  
  private String downloadSpeedTestResult;

  
  private String downloadSpeedTestErrCode;

  
  private UploadSpeedTestSwitch uploadSpeedTestSwitch;

  
  private DownloadSpeedTestSwitch downloadSpeedTestSwitch;

  
  private UploadSpeedTestTool uploadSpeedTestTool;

  
  private DownloadSpeedTestTool downloadSpeedTestTool;

  
  private UploadSpeedTestProtocal uploadSpeedTestProtocol;

  
  private DownloadSpeedTestProtocal downloadSpeedTestProtocol;

  
  /**
   * The endpoint pair the sub-test covered, one of the SegmentTestSpeedSubRecordRange constants,
   * or null when unset.
   */
  private SegmentTestSpeedSubRecordRange range;

  
  /**
   * Reached only through getTime and setTime, and both copy the Date, so no caller can change this
   * record by mutating a Date it holds.
   */
  private Date time;

  /**
   * Rebuilds an instance from a Parcel written by writeToParcel; the framework reaches it through
   * CREATOR.
   */
  protected SegmentTestSpeedSubRecordInfo(Parcel in) {
    // Must run first: the parent consumes its latency fields from the front of the Parcel, leaving
    // the read position at subRecordId, and any other order would shift every value into the wrong
    // field.
    super(in);
    this.subRecordId = in.readString();
    this.sourceDevice = in.readString();
    this.targetDevice = in.readString();
    this.downloadAverageSpeed = in.readString();
    this.uploadAverageSpeed = in.readString();
    this.downloadPeakSpeed = in.readString();
    this.uploadPeakSpeed = in.readString();
    this.uploadSpeedTestUrl = in.readString();
    this.downloadSpeedTestUrl = in.readString();
    this.uploadSpeedTestResult = in.readString();
    this.uploadSpeedTestErrCode = in.readString();
    this.downloadSpeedTestResult = in.readString();
    this.downloadSpeedTestErrCode = in.readString();
    // readValue reads the type tag that writeValue wrote and resolves the class with the given
    // loader; a null written on the other side comes back null, and a different type at this
    // position makes the cast throw ClassCastException.
    this.uploadSpeedTestSwitch = (UploadSpeedTestSwitch) in.readValue(UploadSpeedTestSwitch.class.getClassLoader());
    this.downloadSpeedTestSwitch = (DownloadSpeedTestSwitch) in.readValue(DownloadSpeedTestSwitch.class.getClassLoader());
    this.uploadSpeedTestTool = (UploadSpeedTestTool) in.readValue(UploadSpeedTestTool.class.getClassLoader());
    this.downloadSpeedTestTool = (DownloadSpeedTestTool) in.readValue(DownloadSpeedTestTool.class.getClassLoader());
    this.uploadSpeedTestProtocol = (UploadSpeedTestProtocal) in.readValue(UploadSpeedTestProtocal.class.getClassLoader());
    this.downloadSpeedTestProtocol = (DownloadSpeedTestProtocal) in.readValue(DownloadSpeedTestProtocal.class.getClassLoader());
    this.range = (SegmentTestSpeedSubRecordRange) in.readValue(SegmentTestSpeedSubRecordRange.class.getClassLoader());
  }

  /**
   * Leaves every field null, to be filled through the setters.
   */
  public SegmentTestSpeedSubRecordInfo() {
  }

  /**
   * Zero says the written data holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getDownloadAverageSpeed() {
    return downloadAverageSpeed;
  }

  public String getDownloadPeakSpeed() {
    return downloadPeakSpeed;
  }

  public String getDownloadSpeedTestErrCode() {
    return downloadSpeedTestErrCode;
  }

  public DownloadSpeedTestProtocal getDownloadSpeedTestProtocol() {
    return downloadSpeedTestProtocol;
  }

  public String getDownloadSpeedTestResult() {
    return downloadSpeedTestResult;
  }

  public DownloadSpeedTestSwitch getDownloadSpeedTestSwitch() {
    return downloadSpeedTestSwitch;
  }

  public DownloadSpeedTestTool getDownloadSpeedTestTool() {
    return downloadSpeedTestTool;
  }

  public String getDownloadSpeedTestUrl() {
    return downloadSpeedTestUrl;
  }

  public SegmentTestSpeedSubRecordRange getRange() {
    return range;
  }

  public String getSourceDevice() {
    return sourceDevice;
  }

  public String getSubRecordId() {
    return subRecordId;
  }

  public String getTargetDevice() {
    return targetDevice;
  }

  /**
   * Returns a fresh clone of the stored Date, or null when no time has been set, so editing the
   * result leaves this record unchanged.
   */
  public Date getTime() {
    if (time != null) {
      return (Date) time.clone();
    }
    return null;
  }

  public String getUploadAverageSpeed() {
    return uploadAverageSpeed;
  }

  public String getUploadPeakSpeed() {
    return uploadPeakSpeed;
  }

  public String getUploadSpeedTestErrCode() {
    return uploadSpeedTestErrCode;
  }

  public UploadSpeedTestProtocal getUploadSpeedTestProtocol() {
    return uploadSpeedTestProtocol;
  }

  public String getUploadSpeedTestResult() {
    return uploadSpeedTestResult;
  }

  public UploadSpeedTestSwitch getUploadSpeedTestSwitch() {
    return uploadSpeedTestSwitch;
  }

  public UploadSpeedTestTool getUploadSpeedTestTool() {
    return uploadSpeedTestTool;
  }

  public String getUploadSpeedTestUrl() {
    return uploadSpeedTestUrl;
  }

  public void setDownloadAverageSpeed(String downloadAverageSpeed) {
    this.downloadAverageSpeed = downloadAverageSpeed;
  }

  public void setDownloadPeakSpeed(String downlaodPeakSpeed) {
    this.downloadPeakSpeed = downlaodPeakSpeed;
  }

  public void setDownloadSpeedTestErrCode(String downloadSpeedTestErrCode) {
    this.downloadSpeedTestErrCode = downloadSpeedTestErrCode;
  }

  public void setDownloadSpeedTestProtocol(DownloadSpeedTestProtocal downloadSpeedTestProtocol) {
    this.downloadSpeedTestProtocol = downloadSpeedTestProtocol;
  }

  public void setDownloadSpeedTestResult(String downloadSpeedTestResult) {
    this.downloadSpeedTestResult = downloadSpeedTestResult;
  }

  public void setDownloadSpeedTestSwitch(DownloadSpeedTestSwitch downloadSpeedTestSwitch) {
    this.downloadSpeedTestSwitch = downloadSpeedTestSwitch;
  }

  public void setDownloadSpeedTestTool(DownloadSpeedTestTool downloadSpeedTestTool) {
    this.downloadSpeedTestTool = downloadSpeedTestTool;
  }

  public void setDownloadSpeedTestUrl(String downloadSpeedTestUrl) {
    this.downloadSpeedTestUrl = downloadSpeedTestUrl;
  }

  public void setRange(SegmentTestSpeedSubRecordRange range) {
    this.range = range;
  }

  public void setSourceDevice(String sourceDevice) {
    this.sourceDevice = sourceDevice;
  }

  public void setSubRecordId(String subRecordId) {
    this.subRecordId = subRecordId;
  }

  public void setTargetDevice(String targetDevice) {
    this.targetDevice = targetDevice;
  }

  /**
   * Stores a clone, so later changes to the caller's Date do not reach this record; the argument
   * must not be null, because clone is called on it directly.
   */
  public void setTime(Date time) {
    this.time = (Date) time.clone();
  }

  public void setUploadAverageSpeed(String uploadAverageSpeed) {
    this.uploadAverageSpeed = uploadAverageSpeed;
  }

  public void setUploadPeakSpeed(String uploadPeakSpeed) {
    this.uploadPeakSpeed = uploadPeakSpeed;
  }

  public void setUploadSpeedTestErrCode(String uploadSpeedTestErrCode) {
    this.uploadSpeedTestErrCode = uploadSpeedTestErrCode;
  }

  public void setUploadSpeedTestProtocol(UploadSpeedTestProtocal uploadSpeedTestProtocol) {
    this.uploadSpeedTestProtocol = uploadSpeedTestProtocol;
  }

  public void setUploadSpeedTestResult(String uploadSpeedTestResult) {
    this.uploadSpeedTestResult = uploadSpeedTestResult;
  }

  public void setUploadSpeedTestSwitch(UploadSpeedTestSwitch uploadSpeedTestSwitch) {
    this.uploadSpeedTestSwitch = uploadSpeedTestSwitch;
  }

  public void setUploadSpeedTestTool(UploadSpeedTestTool uploadSpeedTestTool) {
    this.uploadSpeedTestTool = uploadSpeedTestTool;
  }

  public void setUploadSpeedTestUrl(String uploadSpeedTestUrl) {
    this.uploadSpeedTestUrl = uploadSpeedTestUrl;
  }

  /**
   * Writes the parent's latency fields first, then this class's strings and typed values in
   * exactly the order the Parcel constructor reads them, so a new field has to go in at the same
   * position in both methods.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // writeString accepts null, so unset string fields round-trip as null.
    dest.writeString(this.subRecordId);
    dest.writeString(this.sourceDevice);
    dest.writeString(this.targetDevice);
    dest.writeString(this.downloadAverageSpeed);
    dest.writeString(this.uploadAverageSpeed);
    dest.writeString(this.downloadPeakSpeed);
    dest.writeString(this.uploadPeakSpeed);
    dest.writeString(this.uploadSpeedTestUrl);
    dest.writeString(this.downloadSpeedTestUrl);
    dest.writeString(this.uploadSpeedTestResult);
    dest.writeString(this.uploadSpeedTestErrCode);
    dest.writeString(this.downloadSpeedTestResult);
    dest.writeString(this.downloadSpeedTestErrCode);
    // writeValue puts a type tag before each object so readValue can rebuild it; the range enum
    // goes through the same path, last of all.
    dest.writeValue(this.uploadSpeedTestSwitch);
    dest.writeValue(this.downloadSpeedTestSwitch);
    dest.writeValue(this.uploadSpeedTestTool);
    dest.writeValue(this.downloadSpeedTestTool);
    dest.writeValue(this.uploadSpeedTestProtocol);
    dest.writeValue(this.downloadSpeedTestProtocol);
    dest.writeValue(this.range);
  }

}
