package com.huawei.hms.petalspeed.speedtest.http.response;

import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.List;

/**
 * Answer of the query of speed nodes by id.
 */
public class ServerListBean {
    private ServerListData data;

    public ServerListData getData() {
        return data;
    }

    /**
     * The nodes with the asked ids.
     */
    public static class ServerListData {
        private List<EditableSpeedTestServer> list;

        public List<EditableSpeedTestServer> getList() {
            return list;
        }

        public void setList(List<EditableSpeedTestServer> list) {
            this.list = list;
        }
    }
}
