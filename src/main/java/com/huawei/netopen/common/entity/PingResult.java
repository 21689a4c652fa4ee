/*
 * Holds the figures of one ping run: sent, received and lost packet counts, loss rate, delay, TTL
 * and a ping time. Each is stored and returned unchanged through plain accessors.
 */
package com.huawei.netopen.common.entity;

public class PingResult
{
    /**
     * Counts, rate and TTL start at -1 and delay at -1L. A getter returning -1 therefore means its
     * setter was never called, which is distinct from a real 0.
     */
    private static final int DEFAULT_VALUE = -1;

    private static final long DELAY_DEFAULT = -1L;

    /**
     * Nothing ties these together: lostCount and lostRate are not derived from the transmit and
     * receive counts, so the caller must set each of them consistently.
     */
    private int transmitCount = DEFAULT_VALUE;

    private int receiveCount = DEFAULT_VALUE;

    private int lostCount = DEFAULT_VALUE;

    private int lostRate = DEFAULT_VALUE;

    private long delay = DELAY_DEFAULT;

    private int ttl = DEFAULT_VALUE;

    /**
     * Unlike the other figures, pingTime has no sentinel and starts at 0.
     */
    private long pingTime;

    /**
     * 延时时间
     * 
     * @return long类型
     */
    public long getDelay()
    {
        return delay;
    }

    /**
     * 丢包个数
     * 
     * @return int类型
     */
    public int getLostCount()
    {
        return lostCount;
    }

    /**
     * 丢包率
     * 
     * @return int类型
     */
    public int getLostRate()
    {
        return lostRate;
    }

    public long getPingTime()
    {
        return pingTime;
    }

    /**
     * 接收包个数
     * 
     * @return int类型
     */
    public int getReceiveCount()
    {
        return receiveCount;
    }

    /**
     * 发送包个数
     * 
     * @return int类型
     */
    public int getTransmitCount()
    {
        return transmitCount;
    }

    /**
     * ttl
     * 
     * @return int类型
     */
    public int getTtl()
    {
        return ttl;
    }

    public void setDelay(long delay)
    {
        this.delay = delay;
    }

    public void setLostCount(int lostCount)
    {
        this.lostCount = lostCount;
    }

    public void setLostRate(int lostRate)
    {
        this.lostRate = lostRate;
    }

    public void setPingTime(long pingTime)
    {
        this.pingTime = pingTime;
    }

    public void setReceiveCount(int receiveCount)
    {
        this.receiveCount = receiveCount;
    }

    public void setTransmitCount(int transmitCount)
    {
        this.transmitCount = transmitCount;
    }

    public void setTtl(int ttl)
    {
        this.ttl = ttl;
    }
}
