/*
 * Makes the LED status exposed by LedInfo parcelable. Only that single status value is written and
 * read.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedStatus;

public class GetLedStatusResult
    extends LedInfo
    implements Parcelable
{

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue accepts a null status. The creator reads it back with readValue, so the two
        // calls must stay paired.
        dest.writeValue(getLedStatus());
    }

    public static final Creator<GetLedStatusResult> CREATOR = new Creator<GetLedStatusResult>()
    {
        @Override
        public GetLedStatusResult createFromParcel(Parcel source)
        {
            GetLedStatusResult getLedStatusResult = new GetLedStatusResult();
            // The cast is required because readValue returns Object; the class loader of LedStatus
            // lets the enum be resolved.
            getLedStatusResult.setLedStatus((LedStatus)source.readValue(LedStatus.class.getClassLoader()));
            return getLedStatusResult;
        }

        @Override
        public GetLedStatusResult[] newArray(int size)
        {
            return new GetLedStatusResult[size];
        }
    };
}
