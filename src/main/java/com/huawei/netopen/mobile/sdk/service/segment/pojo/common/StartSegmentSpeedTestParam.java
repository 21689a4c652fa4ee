/*
 * Holds the settings for starting a segmented speed test: the tested range, source and destination
 * MACs, and separate switch, tool and protocol choices for upload, download, upload latency and
 * download latency, plus remote address lists, duration, bandwidth, owner and latency tool.
 * Callers fill it through setters. When fastjson2 serializes it, each getter's JSONField name
 * becomes the JSON key. It also travels between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle all 24 fields in the same order with matching read and
 * write methods, or every later field is read from the wrong position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import androidx.annotation.Keep;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.download.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UploadLatencyTool;

import java.util.List;


/**
 * 启动分段测速请求参数实体
 *
 */
public class StartSegmentSpeedTestParam implements Parcelable {
  /**
   * Android calls this to rebuild instances from a Parcel, through the protected Parcel
   * constructor, and to allocate typed arrays when a batch of these objects is unparcelled.
   */
  public static final Creator<StartSegmentSpeedTestParam> CREATOR = new Creator<StartSegmentSpeedTestParam>() {
    @Override
    public StartSegmentSpeedTestParam createFromParcel(Parcel in) {
      return new StartSegmentSpeedTestParam(in);
    }

    @Override
    public StartSegmentSpeedTestParam[] newArray(int size) {
      return new StartSegmentSpeedTestParam[size];
    }
  };

  /**
   * Serialized under the key "Index".
   */
  private String index;

  private TestRange testRange;

  /**
   * Serialized as "SrcMAC", while recvDevMac below goes out as "DestMAC", so the JSON keys differ
   * from the field names.
   */
  private String sendDevMAC;

  private String recvDevMac;

  /**
   * Each of the four switch fields starts at its FALSE constant, so a caller that never calls the
   * setter still sends a switch value rather than null.
   */
  private UpLoadSwitch upLoadSwitch = UpLoadSwitch.FALSE;

  private UpLoadTool uploadTestTool;

  private UpLoadProtocol uploadTestProtocol;

  private DownLoadSwitch downLoadSwitch = DownLoadSwitch.FALSE;

  private DownLoadTool downloadTestTool;

  private DownLoadProtocol downloadTestProtocol;

  private UploadLatencySwitch uploadLatencySwitch = UploadLatencySwitch.FALSE;

  private UploadLatencyTool uploadLatencyTestTool;

  private UploadLatencyProtocal uploadLatencyProtocol;

  /**
   * Kept as a String alongside the enum-typed latency settings; it goes into the Parcel with
   * writeString rather than writeValue.
   */
  private String upLoadLatency;

  private DownloadLatencySwitch downloadLatencySwitch = DownloadLatencySwitch.FALSE;

  private DownloadLatencyTool downloadLatencyTestTool;

  private DownloadLatencyProtocal downloadLatencyProtocol;

  private String downloadLatency;

  /**
   * Serialized as "UpLoadRemoteAddr", in singular form, although it holds a list;
   * downloadRemoteAddrList maps to "DownLoadRemoteAddr" the same way.
   */
  private List<UpLoadRemoteAddr> uploadRemoteAddrList;

  private List<DownLoadRemoteAddr> downloadRemoteAddrList;

  /**
   * A primitive, so an unset duration is 0, and it is parcelled with writeInt, not as a nullable
   * value.
   */
  private int duration;

  private String bandwidth;

  private String testOwner;

  private String latencyTool;

  /**
   * Leaves every field at its default (switches FALSE, duration 0, the rest null) for callers to
   * fill through setters.
   */
  public StartSegmentSpeedTestParam() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: index, range, the two MACs,
   * upload, download, upload-latency and download-latency groups, the two address lists, then
   * duration, bandwidth, owner and latency tool.
   */
  protected StartSegmentSpeedTestParam(Parcel in) {
    index = in.readString();
    // readValue pairs with writeValue, which stores a type marker before each value, so a field
    // that was null when written comes back as null.
    testRange = (TestRange) in.readValue(TestRange.class.getClassLoader());
    sendDevMAC = in.readString();
    recvDevMac = in.readString();
    // A null written here replaces the FALSE default, so a switch explicitly set to null stays
    // null after the round trip.
    upLoadSwitch = (UpLoadSwitch) in.readValue(UpLoadSwitch.class.getClassLoader());
    uploadTestTool = (UpLoadTool) in.readValue(UpLoadTool.class.getClassLoader());
    uploadTestProtocol = (UpLoadProtocol) in.readValue(UpLoadProtocol.class.getClassLoader());
    downLoadSwitch = (DownLoadSwitch) in.readValue(DownLoadSwitch.class.getClassLoader());
    downloadTestTool = (DownLoadTool) in.readValue(DownLoadTool.class.getClassLoader());
    downloadTestProtocol = (DownLoadProtocol) in.readValue(DownLoadProtocol.class.getClassLoader());
    uploadLatencySwitch = (UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
    uploadLatencyTestTool = (UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
    uploadLatencyProtocol = (UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
    upLoadLatency = in.readString();
    downloadLatencySwitch = (DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
    downloadLatencyTestTool = (DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
    downloadLatencyProtocol = (DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
    downloadLatency = in.readString();
    // Pairs with writeList; a list written as null is read back as null, and elements are rebuilt
    // with the element class's loader.
    uploadRemoteAddrList = in.readArrayList(UpLoadRemoteAddr.class.getClassLoader());
    downloadRemoteAddrList = in.readArrayList(DownLoadRemoteAddr.class.getClassLoader());
    // Must stay in this position between the lists and bandwidth to match the writeInt in
    // writeToParcel.
    duration = in.readInt();
    bandwidth = in.readString();
    testOwner = in.readString();
    latencyTool = in.readString();
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 获取字段Bandwidth
   * @return bandwidth
   */
  @JSONField(name = "Bandwidth")
  public String getBandwidth() {
    return bandwidth;
  }

  /**
   * 获取字段DownLoadSwitch
   * @return downLoadSwitch
   */
  @JSONField(name = "DownLoadSwitch")
  public DownLoadSwitch getDownLoadSwitch() {
    return downLoadSwitch;
  }

  /**
   * DownLoadLatency字段名
   * @return downloadLatency
   */
  @JSONField(name = "DownLoadLatency")
  public String getDownloadLatency() {
    return downloadLatency;
  }

  /**
   * getDownloadLatencyProtocol字段名
   * @return downloadLatencyProtocol
   */
  @JSONField(name = "DownLoadLatencyProtocol")
  public DownloadLatencyProtocal getDownloadLatencyProtocol() {
    return downloadLatencyProtocol;
  }

  /**
   * getDownloadLatencySwitch字段名
   * @return downloadLatencySwitch
   */
  @JSONField(name = "DownLoadLatencySwitch")
  public DownloadLatencySwitch getDownloadLatencySwitch() {
    return downloadLatencySwitch;
  }

  /**
   * 获取字段DownLoadLatencyTool
   * @return downloadLatencyTestTool
   */
  @JSONField(name = "DownLoadLatencyTool")
  public DownloadLatencyTool getDownloadLatencyTestTool() {
    return downloadLatencyTestTool;
  }

  /**
   * 获取字段DownLoadRemoteAddr
   * @return downloadRemoteAddrList
   */
  @JSONField(name = "DownLoadRemoteAddr")
  public List<DownLoadRemoteAddr> getDownloadRemoteAddrList() {
    return downloadRemoteAddrList;
  }

  /**
   * 获取字段DownLoadProtocol
   * @return downloadTestProtocol
   */
  @JSONField(name = "DownLoadProtocol")
  public DownLoadProtocol getDownloadTestProtocol() {
    return downloadTestProtocol;
  }

  /**
   * 获取字段DownLoadTool
   * @return downloadTestTool
   */
  @JSONField(name = "DownLoadTool")
  public DownLoadTool getDownloadTestTool() {
    return downloadTestTool;
  }

  /**
   * 获取字段Duration
   * @return duration
   */
  @JSONField(name = "Duration")
  public int getDuration() {
    return duration;
  }

  /**
   * 获取字段Index
   * @return index
   */
  @JSONField(name = "Index")
  public String getIndex() {
    return index;
  }

  /**
   * 获取字段LatencyTool
   * @return latencyTool
   */
  @JSONField(name = "LatencyTool")
  public String getLatencyTool() {
    return latencyTool;
  }

  /**
   * 获取字段DestMAC
   * @return recvDevMac
   */
  @JSONField(name = "DestMAC")
  public String getRecvDevMac() {
    return recvDevMac;
  }

  /**
   * 获取字段SrcMAC
   * @return sendDevMAC;
   */
  @JSONField(name = "SrcMAC")
  public String getSendDevMAC() {
    return sendDevMAC;
  }

  /**
   * 获取字段TestOwner
   * @return testOwner
   */
  @JSONField(name = "TestOwner")
  public String getTestOwner() {
    return testOwner;
  }

  /**
   * 获取字段TestRange
   * @return testRange
   */
  @JSONField(name = "TestRange")
  public TestRange getTestRange() {
    return testRange;
  }

  /**
   * 获取字段UpLoadLatency
   * @return upLoadLatency
   */
  @JSONField(name = "UpLoadLatency")
  public String getUpLoadLatency() {
    return upLoadLatency;
  }

  /**
   * 获取字段UpLoadSwitch
   * @return upLoadSwitch
   */
  @JSONField(name = "UpLoadSwitch")
  public UpLoadSwitch getUpLoadSwitch() {
    return upLoadSwitch;
  }

  /**
   * UpLoadLatencyProtocol字段名
   * @return uploadLatencyProtocol;
   */
  @JSONField(name = "UpLoadLatencyProtocol")
  public UploadLatencyProtocal getUploadLatencyProtocol() {
    return uploadLatencyProtocol;
  }

  /**
   * UpLoadLatencySwitch字段名
   * @return uploadLatencySwitch;
   */
  @JSONField(name = "UpLoadLatencySwitch")
  public UploadLatencySwitch getUploadLatencySwitch() {
    return uploadLatencySwitch;
  }

  /**
   * 获取字段UpLoadLatencyTool
   * @return uploadLatencyTestTool;
   */
  @JSONField(name = "UpLoadLatencyTool")
  public UploadLatencyTool getUploadLatencyTestTool() {
    return uploadLatencyTestTool;
  }

  /**
   * 获取字段UpLoadRemoteAddr
   * @return uploadRemoteAddrList;
   */
  @JSONField(name = "UpLoadRemoteAddr")
  public List<UpLoadRemoteAddr> getUploadRemoteAddrList() {
    return uploadRemoteAddrList;
  }

  /**
   * 获取字段UpLoadProtocol
   * @return uploadTestProtocol;
   */
  @JSONField(name = "UpLoadProtocol")
  public UpLoadProtocol getUploadTestProtocol() {
    return uploadTestProtocol;
  }

  /**
   * 获取字段UpLoadTool
   * @return uploadTestTool;
   */
  @JSONField(name = "UpLoadTool")
  public UpLoadTool getUploadTestTool() {
    return uploadTestTool;
  }

  @Keep
  public void setBandwidth(String bandwidth) {
    this.bandwidth = bandwidth;
  }

  /**
   * Accepts null, which replaces the FALSE default set at declaration.
   */
  public void setDownLoadSwitch(DownLoadSwitch downLoadSwitch) {
    this.downLoadSwitch = downLoadSwitch;
  }

  public void setDownloadLatency(String downloadLatency) {
    this.downloadLatency = downloadLatency;
  }

  public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
    this.downloadLatencyProtocol = downloadLatencyProtocol;
  }

  public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
    this.downloadLatencySwitch = downloadLatencySwitch;
  }

  public void setDownloadLatencyTestTool(DownloadLatencyTool downloadLatencyTestTool) {
    this.downloadLatencyTestTool = downloadLatencyTestTool;
  }

  /**
   * Stores the caller's list reference itself, so later changes the caller makes to that list show
   * up here.
   */
  public void setDownloadRemoteAddrList(List<DownLoadRemoteAddr> downloadRemoteAddrList) {
    this.downloadRemoteAddrList = downloadRemoteAddrList;
  }

  public void setDownloadTestProtocol(DownLoadProtocol downloadTestProtocol) {
    this.downloadTestProtocol = downloadTestProtocol;
  }

  public void setDownloadTestTool(DownLoadTool downloadTestTool) {
    this.downloadTestTool = downloadTestTool;
  }

  /**
   * No range check is done; any int, including 0 or a negative value, is stored and parcelled as
   * given.
   */
  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  @Keep
  public void setLatencyTool(String latencyTool) {
    this.latencyTool = latencyTool;
  }

  public void setRecvDevMac(String recvDevMac) {
    this.recvDevMac = recvDevMac;
  }

  public void setSendDevMAC(String sendDevMAC) {
    this.sendDevMAC = sendDevMAC;
  }

  @Keep
  public void setTestOwner(String testOwner) {
    this.testOwner = testOwner;
  }

  public void setTestRange(TestRange testRange) {
    this.testRange = testRange;
  }

  public void setUpLoadLatency(String upLoadLatency) {
    this.upLoadLatency = upLoadLatency;
  }

  public void setUpLoadSwitch(UpLoadSwitch upLoadSwitch) {
    this.upLoadSwitch = upLoadSwitch;
  }

  public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
    this.uploadLatencyProtocol = uploadLatencyProtocol;
  }

  public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
    this.uploadLatencySwitch = uploadLatencySwitch;
  }

  public void setUploadLatencyTestTool(UploadLatencyTool uploadLatencyTestTool) {
    this.uploadLatencyTestTool = uploadLatencyTestTool;
  }

  public void setUploadRemoteAddrList(List<UpLoadRemoteAddr> uploadRemoteAddrList) {
    this.uploadRemoteAddrList = uploadRemoteAddrList;
  }

  public void setUploadTestProtocol(UpLoadProtocol uploadTestProtocol) {
    this.uploadTestProtocol = uploadTestProtocol;
  }

  public void setUploadTestTool(UpLoadTool uploadTestTool) {
    this.uploadTestTool = uploadTestTool;
  }

  /**
   * The write order here is the contract the Parcel constructor reads by. Adding, removing or
   * reordering a field means changing both methods the same way.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(index);
    // Enum and object fields use writeValue so that null and the value's type are recorded. The
    // String fields use writeString.
    dest.writeValue(testRange);
    dest.writeString(sendDevMAC);
    dest.writeString(recvDevMac);
    dest.writeValue(upLoadSwitch);
    dest.writeValue(uploadTestTool);
    dest.writeValue(uploadTestProtocol);
    dest.writeValue(downLoadSwitch);
    dest.writeValue(downloadTestTool);
    dest.writeValue(downloadTestProtocol);
    dest.writeValue(uploadLatencySwitch);
    dest.writeValue(uploadLatencyTestTool);
    dest.writeValue(uploadLatencyProtocol);
    dest.writeString(upLoadLatency);
    dest.writeValue(downloadLatencySwitch);
    dest.writeValue(downloadLatencyTestTool);
    dest.writeValue(downloadLatencyProtocol);
    dest.writeString(downloadLatency);
    // Writes the list length and then each element, or a null marker when the list is null.
    dest.writeList(uploadRemoteAddrList);
    dest.writeList(downloadRemoteAddrList);
    dest.writeInt(duration);
    dest.writeString(bandwidth);
    dest.writeString(testOwner);
    dest.writeString(latencyTool);
  }
}
