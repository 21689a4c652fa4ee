/*
 * Paging condition for a history-traffic query: a start position and a count, carried as a
 * Parcelable. Both ints are written start first, then number, and CREATOR reads them back in that
 * order into a new instance through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class QueryGatewayHistoryTrafficConditionParam implements Parcelable {
    
    /**
     * Stored as given; no range check, so zero or negative values pass through unchanged.
     */
    private int number;
    
    private int start;
    
    public static final Creator<QueryGatewayHistoryTrafficConditionParam> CREATOR = new Creator<QueryGatewayHistoryTrafficConditionParam>() {
        
        @Override
        public QueryGatewayHistoryTrafficConditionParam createFromParcel(Parcel source) {
            QueryGatewayHistoryTrafficConditionParam queryGatewayHistoryTrafficConditionParam = new QueryGatewayHistoryTrafficConditionParam();
            // Start is read before number; for example start 10 and number 20 are written as 10
            // then 20 and land back in the same fields only if both sides keep this order.
            queryGatewayHistoryTrafficConditionParam.setStart(source.readInt());
            queryGatewayHistoryTrafficConditionParam.setNumber(source.readInt());
            return queryGatewayHistoryTrafficConditionParam;
        }
        
        @Override
        public QueryGatewayHistoryTrafficConditionParam[] newArray(int size) {
            return new QueryGatewayHistoryTrafficConditionParam[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order start, then number, must match createFromParcel because both are ints and a swap
        // goes unnoticed.
        dest.writeInt(start);
        dest.writeInt(number);
    }

    @Keep
    public int getNumber() {
        return number;
    }

    @Keep
    public int getStart() {
        return start;
    }

    @Keep
    public void setNumber(int number) {
        this.number = number;
    }

    @Keep
    public void setStart(int start) {
        this.start = start;
    }
}
