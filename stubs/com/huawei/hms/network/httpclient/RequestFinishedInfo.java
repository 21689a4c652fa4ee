// Stand-in for the vendor network kit's timing record of a finished request (not served).
package com.huawei.hms.network.httpclient;

public class RequestFinishedInfo {
    private final MetricsTime metricsRealTime;

    private final String url;

    public RequestFinishedInfo(String url, MetricsTime metricsRealTime) {
        this.url = url;
        this.metricsRealTime = metricsRealTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Wall-clock milliseconds of the steps of the request.
     */
    public MetricsTime getMetricsRealTime() {
        return metricsRealTime;
    }

    public static class MetricsTime {
        private long callStartTime;

        private long requestHeadersStartTime;

        private long responseHeadersEndTime;

        private long callEndTime;

        public long getCallStartTime() {
            return callStartTime;
        }

        public void setCallStartTime(long callStartTime) {
            this.callStartTime = callStartTime;
        }

        public long getRequestHeadersStartTime() {
            return requestHeadersStartTime;
        }

        public void setRequestHeadersStartTime(long requestHeadersStartTime) {
            this.requestHeadersStartTime = requestHeadersStartTime;
        }

        public long getResponseHeadersEndTime() {
            return responseHeadersEndTime;
        }

        public void setResponseHeadersEndTime(long responseHeadersEndTime) {
            this.responseHeadersEndTime = responseHeadersEndTime;
        }

        public long getCallEndTime() {
            return callEndTime;
        }

        public void setCallEndTime(long callEndTime) {
            this.callEndTime = callEndTime;
        }
    }
}
