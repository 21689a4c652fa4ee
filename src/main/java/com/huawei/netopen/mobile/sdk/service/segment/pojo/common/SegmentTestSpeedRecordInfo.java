/*
 * Describes one stored speed-test record: ID, user account, creation date, user type and a list of
 * sub-records. Only the ID, the account and the sub-record list go through the Parcel, in that
 * order. The creation date and user type are absent from the Parcel stream, so an object built by
 * the Parcel constructor has them null. The creation date is copied on get and set.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * speedRecordinfo
 */
public class SegmentTestSpeedRecordInfo implements Parcelable {

    /**
     * create SegmentTestSpeedRecordInfo object
     */
    public static final Creator<SegmentTestSpeedRecordInfo> CREATOR = new Creator<SegmentTestSpeedRecordInfo>() {
        @Override
        public SegmentTestSpeedRecordInfo createFromParcel(Parcel in) {
            return new SegmentTestSpeedRecordInfo(in);
        }

        @Override
        public SegmentTestSpeedRecordInfo[] newArray(int size) {
            return new SegmentTestSpeedRecordInfo[size];
        }
    };

    private Date createDate;

    private String recordId;

    private SegmentTestSpeedRecordUserType segmentTestSpeedRecordUserType;

    private List<SegmentTestSpeedSubRecordInfo> segmentTestSpeedSubRecordInfos;

    private String userAccount;

    public SegmentTestSpeedRecordInfo() {
    }

    /**
     * The read order is recordId, userAccount, then the typed list, matching writeToParcel.
     */
    protected SegmentTestSpeedRecordInfo(Parcel in) {
        recordId = in.readString();
        userAccount = in.readString();
        // createTypedArrayList uses the sub-record CREATOR directly and needs no class loader. It
        // pairs only with writeTypedList, not with writeList.
        segmentTestSpeedSubRecordInfos = in.createTypedArrayList(SegmentTestSpeedSubRecordInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a copy so that callers cannot change the stored creation time. It is null when the
     * date was never set.
     */
    public Date getCreateDate() {
        return createDate != null ? (Date) createDate.clone() : null;
    }

    public String getRecordId() {
        return recordId;
    }

    public SegmentTestSpeedRecordUserType getSegmentTestSpeedRecordUserType() {
        return segmentTestSpeedRecordUserType;
    }

    public List<SegmentTestSpeedSubRecordInfo> getSegmentTestSpeedSubRecordInfos() {
        return segmentTestSpeedSubRecordInfos;
    }

    public String getUserAccount() {
        return userAccount;
    }

    /**
     * Stores a clone of the argument, so a later change to the caller's Date does not reach this
     * record.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate != null ? (Date) createDate.clone() : null;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSegmentTestSpeedRecordUserType(SegmentTestSpeedRecordUserType segmentTestSpeedRecordUserType) {
        this.segmentTestSpeedRecordUserType = segmentTestSpeedRecordUserType;
    }

    public void setSegmentTestSpeedSubRecordInfos(List<SegmentTestSpeedSubRecordInfo> segmentTestSpeedSubRecordInfos) {
        // Unlike the date, the list is kept by reference, so later changes to the caller's list
        // show up in this record.
        this.segmentTestSpeedSubRecordInfos = segmentTestSpeedSubRecordInfos;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(userAccount);
        // writeTypedList writes each element without a class tag, so the reader must use
        // SegmentTestSpeedSubRecordInfo.CREATOR, as the Parcel constructor does.
        dest.writeTypedList(segmentTestSpeedSubRecordInfos);
    }
}
