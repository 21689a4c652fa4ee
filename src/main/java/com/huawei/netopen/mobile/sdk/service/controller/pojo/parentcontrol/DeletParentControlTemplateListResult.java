/*
 * Holds a list of strings under successList and moves it through an Android Parcel. The list is
 * written with writeStringList and read back with createStringArrayList.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeletParentControlTemplateListResult implements Parcelable {
    public static final Parcelable.Creator<DeletParentControlTemplateListResult> CREATOR = new Creator<DeletParentControlTemplateListResult>() {
        @Override
        public DeletParentControlTemplateListResult createFromParcel(Parcel source) {
            DeletParentControlTemplateListResult deletParentControlTemplateListResult = new DeletParentControlTemplateListResult();
            // The parcel holds only this list. A null successList comes back as null, and an empty
            // one comes back as an empty ArrayList.
            deletParentControlTemplateListResult.setSuccessList(source.createStringArrayList());
            return deletParentControlTemplateListResult;
        }

        @Override
        public DeletParentControlTemplateListResult[] newArray(int size) {
            return new DeletParentControlTemplateListResult[size];
        }
    };

    private List<String> successList;

    public int describeContents() {
        return 0;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(successList);
    }
}
