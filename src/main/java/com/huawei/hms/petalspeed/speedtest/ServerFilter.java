package com.huawei.hms.petalspeed.speedtest;

/**
 * Kinds of speed test server that server lookups return.
 */
public class ServerFilter {
    private int[] serverTypes = new int[0];

    public int[] getServerTypes() {
        return serverTypes.clone();
    }

    public void setServerTypes(int[] serverTypes) {
        this.serverTypes = serverTypes == null ? new int[0] : serverTypes.clone();
    }
}
