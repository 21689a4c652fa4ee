/*
 * Parcelable tariff policy with three string fields (amount, policy ID, duration) and @Keep
 * accessors. writeToParcel writes policyId, timOfPpurchase and charge in that order, and the
 * CREATOR reads them back in the same order through the setters. This order differs from the field
 * declaration order.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 资费策略
 */
public class ChargePolicy implements Parcelable {
    public static final Creator<ChargePolicy> CREATOR = new Creator<ChargePolicy>() {
        @Override
        public ChargePolicy createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly; all three values are strings, so a
            // mistaken swap would go unnoticed at run time.
            ChargePolicy bean = new ChargePolicy();
            bean.setPolicyId(in.readString());
            bean.setTimOfPpurchase(in.readString());
            bean.setCharge(in.readString());
            return bean;
        }

        @Override
        public ChargePolicy[] newArray(int size) {
            return new ChargePolicy[size];
        }
    };

    /**
     * 收费金额（单位：元）
     */
    private String charge;

    /**
     * 资费策略ID
     */
    private String policyId;

    /**
     * 时长（单位：天）
     */
    private String timOfPpurchase;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取charge
     */
    @Keep
    public String getCharge() {
        return charge;
    }

    /**
     * 获取policyId
     */
    @Keep
    public String getPolicyId() {
        return policyId;
    }

    /**
     * 获取timOfPpurchase
     */
    @Keep
    public String getTimOfPpurchase() {
        return timOfPpurchase;
    }

    /**
     * 设置charge
     */
    @Keep
    public void setCharge(String charge) {
        // The amount stays a string, so the unit given on the field is not enforced and no numeric
        // parsing or rounding happens here.
        this.charge = charge;
    }

    /**
     * 设置policyId
     */
    @Keep
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    /**
     * 设置timOfPpurchase
     */
    @Keep
    public void setTimOfPpurchase(String timOfPpurchase) {
        this.timOfPpurchase = timOfPpurchase;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policyId);
        dest.writeString(timOfPpurchase);
        dest.writeString(charge);
    }
}
