package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import unnamed.Keep2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Unlike the result types beside it, this does not extend BaseResult. It carries its own errCode
 * and errDesc.
 */
public class UpdateSubnetResult {
    
    private String errCode;
    
    private String errDesc;

    @Keep2
    public UpdateSubnetResult() {
    }

    @Keep2
    protected boolean canEqual(@Nullable Object other) {
        return other instanceof UpdateSubnetResult;
    }

    @Override
    @Keep2
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateSubnetResult)) {
            return false;
        }
        UpdateSubnetResult other = (UpdateSubnetResult) o;
        // Asking the other object keeps equality symmetric when a subclass is involved.
        if (!other.canEqual(this)) {
            return false;
        }
        String thisErrCode = getErrCode();
        String otherErrCode = other.getErrCode();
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

    @Keep2
    public String getErrCode() {
        return errCode;
    }

    @Keep2
    public String getErrDesc() {
        return errDesc;
    }

    @Override
    @Keep2
    public int hashCode() {
        String thisErrCode = getErrCode();
        // With both fields null: 43 + 59 = 102, then 102 * 59 + 43 = 6061. Keep this in step with
        // the fields compared in equals.
        int result = (thisErrCode == null ? 43 : thisErrCode.hashCode()) + 59;
        String thisErrDesc = getErrDesc();
        return result * 59 + (thisErrDesc == null ? 43 : thisErrDesc.hashCode());
    }

    @Keep2
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Keep2
    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    @Override
    @NonNull
    @Keep2
    public String toString() {
        return "UpdateSubnetResult(errCode=" + getErrCode() + ", errDesc=" + getErrDesc() + ")";
    }
}
