package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.ServerFilter;
import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;

import java.io.IOException;
import java.util.List;

/**
 * Finds speed test servers: the best one for this phone, a page of all, or those matching a word.
 */
public interface ServerManager {
    SpeedTestServer getBestServer() throws IOException;

    List<SpeedTestServer> getServer(int pageIndex, int pageSize) throws IOException;

    List<SpeedTestServer> getServer(String query, int pageIndex, int pageSize) throws IOException;

    void setServerFilter(ServerFilter filter);
}
