/*
 * Carries the settings of a network diagnosis run (timeout, ping count, retry count) together with
 * system-control, detection, signal and network info objects, each starting as a fresh default
 * implementation. The setters for system-control, signal and detection info ignore null and keep
 * the current object, whereas setNetworkInfo and setDefaultSignalInfo store whatever they are
 * given, null included.
 */
package com.huawei.hms.network.embedded;

public class NetDiagInfo extends NetDiagInfoBase {
    /**
     * The three counts stay 0 until their setters run.
     */
    public int timeout;
    public int pingCount;
    public int retryCount;
    public SystemControlInfo systemControlInfo = new SystemControlInfoImpl();
    public AllDetectInfo allDetectInfo = new AllDetectInfoImpl();
    public SignalInfo signalInfo = new SignalInfoImpl();
    /**
     * Field initializers run in order, so this starts as the very object just assigned to
     * signalInfo; setSignalInfo later replaces only signalInfo, leaving the two different until
     * setDefaultSignalInfo is called.
     */
    public SignalInfo defaultSignalInfo = this.signalInfo;
    public NetworkInfo2 networkInfo = new NetworkInfoImpl();

    @Override
    public int getPingCount() {
        return pingCount;
    }

    @Override
    public AllDetectInfo getAllDetectInfo() {
        return allDetectInfo;
    }

    @Override
    public SignalInfo getDefaultSignalInfo() {
        return defaultSignalInfo;
    }

    public void setPingCount(int i) {
        this.pingCount = i;
    }

    public void setTimeout(int i) {
        this.timeout = i;
    }

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setSystemControlInfo(SystemControlInfo systemControlInfo) {
        if (systemControlInfo != null) {
            this.systemControlInfo = systemControlInfo;
        }
    }

    public void setSignalInfo(SignalInfo signalInfo) {
        if (signalInfo != null) {
            this.signalInfo = signalInfo;
        }
    }

    public void setAllDetectInfo(AllDetectInfo allDetectInfo) {
        if (allDetectInfo != null) {
            this.allDetectInfo = allDetectInfo;
        }
    }

    public void setNetworkInfo(NetworkInfo2 networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setDefaultSignalInfo(SignalInfo signalInfo) {
        this.defaultSignalInfo = signalInfo;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public NetworkInfo2 getNetworkInfo() {
        return networkInfo;
    }

    @Override
    public SignalInfo getSignalInfo() {
        return signalInfo;
    }

    @Override
    public SystemControlInfo getSystemControlInfo() {
        return systemControlInfo;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Prints the four info objects under the label NetDiagInfoImpl; the counts, timeout and
        // default signal info are not included.
        return "NetDiagInfoImpl{systemControlInfo=" + systemControlInfo + ", allDetectInfo=" + allDetectInfo + ", signalInfo=" + signalInfo + ", networkInfo=" + networkInfo + '}';
    }
}
