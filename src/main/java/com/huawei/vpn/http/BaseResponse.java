/*
 * Holds the result of a device HTTP call: an error code, the response body string, a task group id
 * and slice position. Helper methods classify the error code, and the nested enum pairs local
 * status codes with messages for the cases where no usable body arrives.
 */
package com.huawei.vpn.http;

import androidx.annotation.NonNull;

/**
 * The base response data struct.
 *
 */
public class BaseResponse {
    public static final int MAGIC_MASK = 0x1F;

    /**
     * 错误码
     */
    public int errorCode;

    /*
     * 返回结果json串
     */
    public String responseBody;

    /*
     * taskid
     */
    public int taskGroupId;

    /** current Slice. */
    public int currentSlice;

    /** total Slice. */
    public int totalSlice;

    public boolean isSliceComplete() {
        // With both slice fields at their default of zero this reports complete.
        return currentSlice == totalSlice;
    }

    public boolean isRejectedError() {
        // Compares against the literal 14, which is not one of the ErrCodeBaseResponse codes.
        return errorCode == 14;
    }
    public boolean isSuccess() {
        // Success is errorCode 0, so a new instance reports success until errorCode is set.
        return errorCode == ErrCodeBaseResponse.OPERATION_SUCCESS.getStatusCode();
    }

    @Override
    @NonNull
    public String toString() {
        // responseBody and taskGroupId are left out of this text.
        return "BaseResponse{"
                + "errorCode=" + errorCode
                + ", currentSlice=" + currentSlice
                + ", totalSlice=" + totalSlice
                + '}';
    }

    /**
     * 设备响应错误码
     *
     */
    public enum ErrCodeBaseResponse {
        /** 成功 */
        OPERATION_SUCCESS(0, "Response success"),
        /** 没消息体 */
        NULL_RESPONSE(1, "Null Response"),
        /** 响应码非成功 */
        RESPONSE_FAILED(2, "Response failed"),
        /** tcp链接异常 */
        CONNECTION_FAIL(-2, "connection failed");
        private final int statusCode;
        private final String statusMsg;

        ErrCodeBaseResponse(int statusCode, String statusMsg) {
            this.statusCode = statusCode;
            this.statusMsg = statusMsg;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusMsg() {
            return statusMsg;
        }
    }
}
