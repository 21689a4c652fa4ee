/*
 * A BaseResult that also carries a local file path and can be sent through a Parcel. Of its state,
 * only the success flag and the path are written and read back.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class SnapshotResult extends BaseResult implements Parcelable {

    private String localPath;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as a single byte, 1 for true. createFromParcel reads that byte first,
        // treating any nonzero value as true, and then reads the path.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeString(this.localPath);
    }

    public static final Creator<SnapshotResult> CREATOR = new Creator<SnapshotResult>() {

        @Override
        public SnapshotResult[] newArray(int size) {
            return new SnapshotResult[size];
        }

        @Override
        public SnapshotResult createFromParcel(Parcel source) {
            SnapshotResult snapshotResult = new SnapshotResult();
            snapshotResult.setSuccess(source.readByte() != 0);
            snapshotResult.setLocalPath(source.readString());
            return snapshotResult;
        }
    };

}
