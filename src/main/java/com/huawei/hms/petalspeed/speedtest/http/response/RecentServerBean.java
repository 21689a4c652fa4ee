package com.huawei.hms.petalspeed.speedtest.http.response;

import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.List;

/**
 * Answers of the speed-node queries (nearest, page, keyword).
 */
public class RecentServerBean {
    private Servers data;

    public Servers getData() {
        return data;
    }

    /**
     * The nodes found.
     */
    public static class Servers {
        private List<EditableSpeedTestServer> servers;

        public List<EditableSpeedTestServer> getServers() {
            return servers;
        }

        public void setServers(List<EditableSpeedTestServer> servers) {
            this.servers = servers;
        }
    }
}
