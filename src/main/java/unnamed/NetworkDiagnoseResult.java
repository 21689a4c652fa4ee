/*
 * Holds one set of diagnostic figures: transmit, receive and lost counts, loss rate, delay, TTL
 * and ping time. They are set and read through plain accessors that do no checking. Every field
 * starts at -1 as its unset marker, and toString prints all seven.
 */
package unnamed;

public class NetworkDiagnoseResult {
    /**
     * The field initialisers use the literal -1 rather than these constants, so changing a
     * constant does not change the defaults.
     */
    public static final int UNSET_INT = -1;
    public static final long UNSET_LONG = -1;
    public int lostCount = -1;
    public int lostRate = -1;
    /**
     * Starts at -1, like the other fields, so an unset ping time can be told from a zero one.
     */
    public long pingTime = -1;
    public int transmitCount = -1;
    public int receiveCount = -1;
    public int ttl = -1;
    public long delay = -1;

    public long getDelay() {
        return this.delay;
    }

    public int getLostCount() {
        return this.lostCount;
    }

    public int getLostRate() {
        return this.lostRate;
    }

    public long getPingTime() {
        return this.pingTime;
    }

    public int getReceiveCount() {
        return this.receiveCount;
    }

    public int getTransmitCount() {
        return this.transmitCount;
    }

    public int getTtl() {
        return this.ttl;
    }

    /**
     * Setters accept any value, so passing -1 marks a field unset again.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }

    public void setLostRate(int lostRate) {
        this.lostRate = lostRate;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setTransmitCount(int transmitCount) {
        this.transmitCount = transmitCount;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    @Override
    public String toString() {
        return "NetworkDiagnoseResult{transmitCount=" + this.transmitCount + ", receiveCount=" + this.receiveCount + ", lostCount=" + this.lostCount + ", lostRate=" + this.lostRate + ", delay=" + this.delay + ", ttl=" + this.ttl + ", pingTime=" + this.pingTime + '}';
    }
}
