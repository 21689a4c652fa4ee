/*
 * Carries the latency side of a speed-test sub-record and serializes it to an Android Parcel. Its
 * data is loss counts, average latencies, results, error codes, test settings, duration, and byte
 * and packet counts. writeToParcel and the Parcel constructor walk the fields in one fixed
 * sequence: nine strings, then six typed settings, then five more strings.
 * SegmentTestSpeedSubRecordInfo extends this class and calls both methods through super before
 * handling its own fields. This sequence therefore decides where the subclass data begins in the
 * Parcel, and changing it changes the subclass layout too.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyTool;

/**
 * 子业务时延
 *
 */
public class SegmentTestSpeedSubRecordLatency implements Parcelable {
  /**
   * Builds a plain latency record; used on a Parcel written by the subclass, it would return only
   * this part and leave the subclass data unread.
   */
  public static final Parcelable.Creator<SegmentTestSpeedSubRecordLatency> CREATOR =
      new Parcelable.Creator<SegmentTestSpeedSubRecordLatency>() {
        @Override
        public SegmentTestSpeedSubRecordLatency createFromParcel(Parcel source) {
          return new SegmentTestSpeedSubRecordLatency(source);
        }

        @Override
        public SegmentTestSpeedSubRecordLatency[] newArray(int size) {
          return new SegmentTestSpeedSubRecordLatency[size];
        }
      };

 
  /**
   * Counts, latencies, durations, results and codes are all held as strings exactly as set or
   * read; nothing here parses them or checks ranges, and unset fields stay null.
   */
  private String downloadLossPackets;

  
  private String uploadLossPackets;

  
  private String downloadAverageLatency;

  
  private String uploadAverageLatency;

  
  private String uploadLatencyResult;

  
  private String uploadLatencyErrCode;

  
  private String downloadLatencyResult;

  
  private String downloadLatencyErrCode;

  
  /**
   * Held as one string; this class neither splits nor interprets it.
   */
  private String additionalInfoList;

  
  private UploadLatencySwitch uploadLatencySwitch;

  
  private DownloadLatencySwitch downloadLatencySwitch;

  
  private UploadLatencyProtocal uploadLatencyProtocol;

  
  private DownloadLatencyProtocal downloadLatencyProtocol;

  
  private DownloadLatencyTool downloadLatencyTool;

  
  private UploadLatencyTool uploadLatencyTool;

  
  private String duration;

  
  private String downloadBytes;

  
  private String uploadBytes;

  
  private String downloadPackets;

  
  private String uploadPackets;

  /**
   * Reads the fields in the sequence writeToParcel wrote them; the subclass calls this first, so
   * after it returns the Parcel is positioned at the subclass's first field.
   */
  protected SegmentTestSpeedSubRecordLatency(Parcel in) {
    this.downloadLossPackets = in.readString();
    this.uploadLossPackets = in.readString();
    this.downloadAverageLatency = in.readString();
    this.uploadAverageLatency = in.readString();
    this.uploadLatencyResult = in.readString();
    this.uploadLatencyErrCode = in.readString();
    this.downloadLatencyResult = in.readString();
    this.downloadLatencyErrCode = in.readString();
    this.additionalInfoList = in.readString();
    // Each typed setting is rebuilt by readValue from the type tag writeValue wrote, using the
    // loader of its declared class; a null written comes back as null.
    this.uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
    this.downloadLatencySwitch = (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
    this.uploadLatencyProtocol = (UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
    this.downloadLatencyProtocol = (DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
    // The tool pair is read download first, unlike the switch and protocol pairs, matching
    // writeToParcel; changing only one side would swap the two tools or make the cast throw
    // ClassCastException.
    this.downloadLatencyTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
    this.uploadLatencyTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
    // The last five strings come after the typed settings, mirroring the tail of writeToParcel.
    this.duration = in.readString();
    this.downloadBytes = in.readString();
    this.uploadBytes = in.readString();
    this.downloadPackets = in.readString();
    this.uploadPackets = in.readString();
  }

  /**
   * Creates an empty record with every field null; the subclass's no-argument constructor calls it
   * implicitly.
   */
  public SegmentTestSpeedSubRecordLatency() {
  }

  public String getAdditionalInfoList() {
    return additionalInfoList;
  }

  public String getDownloadAverageLatency() {
    return downloadAverageLatency;
  }

  public String getDownloadBytes() {
    return downloadBytes;
  }

  public String getDownloadLatencyErrCode() {
    return downloadLatencyErrCode;
  }

  public DownloadLatencyProtocal getDownloadLatencyProtocol() {
    return downloadLatencyProtocol;
  }

  public String getDownloadLatencyResult() {
    return downloadLatencyResult;
  }

  public DownloadLatencySwitch getDownloadLatencySwitch() {
    return downloadLatencySwitch;
  }

  public DownloadLatencyTool getDownloadLatencyTool() {
    return downloadLatencyTool;
  }

  public String getDownloadLossPackets() {
    return downloadLossPackets;
  }

  public String getDownloadPackets() {
    return downloadPackets;
  }

  public String getDuration() {
    return duration;
  }

  public String getUploadAverageLatency() {
    return uploadAverageLatency;
  }

  public String getUploadBytes() {
    return uploadBytes;
  }

  public String getUploadLatencyErrCode() {
    return uploadLatencyErrCode;
  }

  public UploadLatencyProtocal getUploadLatencyProtocol() {
    return uploadLatencyProtocol;
  }

  public String getUploadLatencyResult() {
    return uploadLatencyResult;
  }

  public UploadLatencySwitch getUploadLatencySwitch() {
    return uploadLatencySwitch;
  }

  public UploadLatencyTool getUploadLatencyTool() {
    return uploadLatencyTool;
  }

  public String getUploadLossPackets() {
    return uploadLossPackets;
  }

  public String getUploadPackets() {
    return uploadPackets;
  }

  public void setAdditionalInfoList(String additionalInfoList) {
    this.additionalInfoList = additionalInfoList;
  }

  public void setDownloadAverageLatency(String downloadAverageLatency) {
    this.downloadAverageLatency = downloadAverageLatency;
  }

  public void setDownloadBytes(String downloadBytes) {
    this.downloadBytes = downloadBytes;
  }

  public void setDownloadLatencyErrCode(String downloadLatencyErrCode) {
    this.downloadLatencyErrCode = downloadLatencyErrCode;
  }

  public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
    this.downloadLatencyProtocol = downloadLatencyProtocol;
  }

  public void setDownloadLatencyResult(String downloadLatencyResult) {
    this.downloadLatencyResult = downloadLatencyResult;
  }

  public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
    this.downloadLatencySwitch = downloadLatencySwitch;
  }

  public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool) {
    this.downloadLatencyTool = downloadLatencyTool;
  }

  public void setDownloadLossPackets(String downloadLossPackets) {
    this.downloadLossPackets = downloadLossPackets;
  }

  public void setDownloadPackets(String downloadPackets) {
    this.downloadPackets = downloadPackets;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setUploadAverageLatency(String uploadAverageLatency) {
    this.uploadAverageLatency = uploadAverageLatency;
  }

  public void setUploadBytes(String uploadBytes) {
    this.uploadBytes = uploadBytes;
  }

  public void setUploadLatencyErrCode(String uploadLatencyErrCode) {
    this.uploadLatencyErrCode = uploadLatencyErrCode;
  }

  public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
    this.uploadLatencyProtocol = uploadLatencyProtocol;
  }

  public void setUploadLatencyResult(String uploadLatencyResult) {
    this.uploadLatencyResult = uploadLatencyResult;
  }

  public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
    this.uploadLatencySwitch = uploadLatencySwitch;
  }

  public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool) {
    this.uploadLatencyTool = uploadLatencyTool;
  }

  public void setUploadLossPackets(String uploadLossPackets) {
    this.uploadLossPackets = uploadLossPackets;
  }

  public void setUploadPackets(String uploadPackets) {
    this.uploadPackets = uploadPackets;
  }

  /**
   * Zero signals that no file descriptors are among the written values.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes only this class's twenty values, which the subclass follows with its own data, so the
   * Parcel constructor must consume exactly these twenty in this order.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null, so unset fields round-trip as null instead of failing.
    dest.writeString(this.downloadLossPackets);
    dest.writeString(this.uploadLossPackets);
    dest.writeString(this.downloadAverageLatency);
    dest.writeString(this.uploadAverageLatency);
    dest.writeString(this.uploadLatencyResult);
    dest.writeString(this.uploadLatencyErrCode);
    dest.writeString(this.downloadLatencyResult);
    dest.writeString(this.downloadLatencyErrCode);
    dest.writeString(this.additionalInfoList);
    // writeValue puts a type tag before each object so readValue can rebuild it with the right
    // class.
    dest.writeValue(this.uploadLatencySwitch);
    dest.writeValue(this.downloadLatencySwitch);
    dest.writeValue(this.uploadLatencyProtocol);
    dest.writeValue(this.downloadLatencyProtocol);
    // Download tool before upload tool, as in the constructor.
    dest.writeValue(this.downloadLatencyTool);
    dest.writeValue(this.uploadLatencyTool);
    // Trailing strings, read back last by the constructor.
    dest.writeString(this.duration);
    dest.writeString(this.downloadBytes);
    dest.writeString(this.uploadBytes);
    dest.writeString(this.downloadPackets);
    dest.writeString(this.uploadPackets);
  }

}
