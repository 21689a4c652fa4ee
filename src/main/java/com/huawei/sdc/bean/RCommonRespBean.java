package com.huawei.sdc.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The common reply of the camera's REST interface: the status of the request.
 */
public class RCommonRespBean {
    @SerializedName("ResponseStatus")
    private ResponseStatus responseStatus;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * The request's URL, its status code (0 is success) and the status text.
     */
    public static class ResponseStatus {
        @SerializedName("RequestURL")
        private String requestUrl;

        @SerializedName("StatusCode")
        private int statusCode;

        @SerializedName("StatusString")
        private String statusString;

        public String getRequestUrl() {
            return requestUrl;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusString() {
            return statusString;
        }
    }
}
