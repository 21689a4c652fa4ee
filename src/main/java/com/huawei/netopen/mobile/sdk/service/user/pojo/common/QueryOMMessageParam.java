/*
 * A Parcelable holding two ints, limit and offset, written and read in that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OM消息请求参数
 *
 */
public class QueryOMMessageParam implements Parcelable {
    public static final Creator<QueryOMMessageParam> CREATOR = new Creator<QueryOMMessageParam>() {
        @Override
        public QueryOMMessageParam createFromParcel(Parcel source) {
            return new QueryOMMessageParam(source);
        }

        @Override
        public QueryOMMessageParam[] newArray(int size) {
            return new QueryOMMessageParam[size];
        }
    };

    /**
     * Both ints stay 0 when the no-argument constructor is used and no setter is called.
     */
    private int limit;

    private int offset;

    /**
     * Reads limit before offset, matching writeToParcel. Swapping the order on one side only would
     * exchange the two values.
     */
    protected QueryOMMessageParam(Parcel in) {
        this.limit = in.readInt();
        this.offset = in.readInt();
    }

    public QueryOMMessageParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLimit() {
        return this.limit;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.limit);
        dest.writeInt(this.offset);
    }
}
