package com.huawei.hms.petalspeed.speedtest.evaluation.model.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the evaluation-model query: the model files to fetch and how often (in seconds) to
 * ask again.
 */
public class SpeedMapResponse {
    private List<SpeedMapItem> data = new ArrayList<>();

    private long refreshTime;

    public List<SpeedMapItem> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    @Override
    public String toString() {
        return "SpeedMapResponse{data=" + data + ", refreshTime=" + refreshTime + '}';
    }

    /**
     * One model file: where to fetch it, its version, its type (0 primary, 1 secondary) and its
     * SHA-256 in hex.
     */
    public static class SpeedMapItem {
        private String url;

        private String version;

        private int type;

        private String sign;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public int getType() {
            return type;
        }

        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            return "SpeedMapItem{version=" + version + ", type=" + type + '}';
        }
    }
}
