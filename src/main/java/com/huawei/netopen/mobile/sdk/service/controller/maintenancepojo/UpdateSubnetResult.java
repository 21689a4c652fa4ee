/*
 * Carries an error code and description as strings; it does not extend BaseResult, so it holds
 * these two fields itself. equals, hashCode and toString read both fields through the getters, so
 * equal objects hash alike and print alike.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UpdateSubnetResult {
    
    private String errCode;
    
    private String errDesc;

    @Keep
    public UpdateSubnetResult() {
    }

    /**
     * Lets a subclass with extra fields refuse equality with a plain instance, keeping equals
     * symmetric.
     */
    @Keep
    protected boolean canEqual(@Nullable Object other) {
        return other instanceof UpdateSubnetResult;
    }

    @Override
    @Keep
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateSubnetResult)) {
            return false;
        }
        UpdateSubnetResult other = (UpdateSubnetResult) o;
        // Called on the other object so a subclass's narrower canEqual is honoured whichever side
        // equals is called on.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisErrCode = getErrCode();
        String otherErrCode = other.getErrCode();
        // Null-safe: two null codes match, null against a value does not.
        if (thisErrCode == null ? otherErrCode != null : !thisErrCode.equals(otherErrCode)) {
            return false;
        }
        String thisErrDesc = getErrDesc();
        String otherErrDesc = other.getErrDesc();
        if (thisErrDesc == null ? otherErrDesc != null : !thisErrDesc.equals(otherErrDesc)) {
            return false;
        }
        return true;
    }

    @Keep
    public String getErrCode() {
        return errCode;
    }

    @Keep
    public String getErrDesc() {
        return errDesc;
    }

    /**
     * Built from the same two fields equals compares, so equal objects always share a hash.
     */
    @Override
    @Keep
    public int hashCode() {
        String thisErrCode = getErrCode();
        // A null string counts as 43; with both fields null the result is 43 plus 59, giving 102,
        // then 102 times 59 plus 43, giving 6061.
        int result = (thisErrCode == null ? 43 : thisErrCode.hashCode()) + 59;
        String thisErrDesc = getErrDesc();
        return result * 59 + (thisErrDesc == null ? 43 : thisErrDesc.hashCode());
    }

    @Keep
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Keep
    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    @Override
    @NonNull
    @Keep
    public String toString() {
        return "UpdateSubnetResult(errCode=" + getErrCode() + ", errDesc=" + getErrDesc() + ")";
    }
}
