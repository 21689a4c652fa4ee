package com.huawei.fttr.module.nas.NasUtil.http;

/**
 * One reply of the storage service: its errorCode, the text of its "response" member and, for a
 * request sent in slices, where this reply stands among them.
 */
public class BaseResponse {
    /**
     * The device's error code; 0 is success. The codes of ErrCodeBaseResponse are set locally
     * when no reply was read.
     */
    public int errorCode;

    /**
     * The "response" member of the reply as text (JSON object or array), or the local status
     * message when no reply was read.
     */
    public String data;

    public int taskGroupId;

    /**
     * The time the device stamped on the reply, in seconds.
     */
    public long timestamp;

    /**
     * Index of this slice and of the last one when a request was split into slices.
     */
    public int index;

    public int lastIndex;

    public boolean isSuccess() {
        return errorCode == ErrCodeBaseResponse.OPERATION_SUCCESS.getStatusCode();
    }

    /**
     * Both indexes are 0 for a request sent whole, which is its own last slice.
     */
    public boolean isLastSlice() {
        return index == lastIndex;
    }

    @Override
    public String toString() {
        return "BaseResponse{errorCode=" + errorCode + ", taskGroupId=" + taskGroupId + ", index=" + index
                + ", lastIndex=" + lastIndex + '}';
    }

    /**
     * Codes set on the phone when a request gets no usable reply.
     */
    public enum ErrCodeBaseResponse {
        OPERATION_SUCCESS(0, "Response success"),
        NULL_RESPONSE(1, "Null Response"),
        RESPONSE_FAILED(2, "Response failed"),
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
