/*
 * Carries a scene id alongside BaseResult's success flag and moves both through a Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifySceneResult extends BaseResult implements Parcelable {

    private String sceneId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is sceneId, then the success flag as one byte (1 or 0). CREATOR reads in that
        // order and maps any nonzero byte to true.
        dest.writeString(this.sceneId);
        dest.writeByte(this.isSuccess() ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ModifySceneResult> CREATOR = new Creator<ModifySceneResult>() {
        @Override
        public ModifySceneResult createFromParcel(Parcel source) {
            // Built with the default constructor; only the two written values are set here.
            ModifySceneResult modifySceneResult = new ModifySceneResult();
            modifySceneResult.setSceneId(source.readString());
            modifySceneResult.setSuccess(source.readByte() != 0);
            return modifySceneResult;
        }

        @Override
        public ModifySceneResult[] newArray(int size) {
            return new ModifySceneResult[size];
        }
    };
}
