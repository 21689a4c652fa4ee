/*
 * Network-state events for the VPN, plus a helper that returns every event.
 */
package com.huawei.nce.ipsecandroid.vpn;

public enum VpnEventId
{
    NETWORK_STATE_RECONNECTING,
    
    NETWORK_STATE_NONE,
    
    NETWORK_STATE_CONNECTED;
    
    /**
     * 用于遍历所有的事件
     * 
     * @return 返回所有的事件
     */
    public static VpnEventId[] getAllEvents ()
    {
        // Builds a new array on each call, in declaration order.
        return new VpnEventId[]{NETWORK_STATE_RECONNECTING, NETWORK_STATE_NONE, NETWORK_STATE_CONNECTED};
    }
}
